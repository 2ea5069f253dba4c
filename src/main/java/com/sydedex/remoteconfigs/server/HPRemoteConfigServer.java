/*
 * Runs one remote config fetch: builds the signed request map, POSTs it as JSON to the given URL
 * and turns a 2xx reply into a callback. Parsing and the callback both run on OkHttp's background
 * thread. Code 0 goes to onSuccessResponseConfig with the parsed info; any other code goes to
 * onFailResponseConfig.
 */
package com.sydedex.remoteconfigs.server;

import android.content.Context;

import com.sydedex.remoteconfigs.net.OkHttpClientUtil;
import com.sydedex.remoteconfigs.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

public class HPRemoteConfigServer {

    public void  fetchConfig(Context context, String url, String appKey, final ServerCallback callback) {

        Map<String,Object>  map = HPRemoteConfigRequest.hpRequest(context, appKey);

        OkHttpClientUtil.getInstance().postFormRequest(url,map, new OkHttpClientUtil.ResultCallback() {

            @Override
            public void onResponse(String response) {

               try {
                   if(response == null){
                       return;
                   }
                 
                   HPRemoteConfigResponseInfo  info =  new HPRemoteConfigResponseInfo();
                   JSONObject  object = new JSONObject(response);
                   // A reply without a numeric code throws here; the catch below logs it, and
                   // neither callback is called.
                   info.setCode(object.getLong("code"));
                   // data is kept only when it is a JSON object; a missing, null or non-object
                   // value leaves it null.
                   if(object.optJSONObject("data") != null){
                       info.setData(object.getJSONObject("data"));
                   }
                   if(!object.isNull("message")){
                       info.setMessage(object.getString("message"));
                   }

                   if(callback != null){                      //成功失败抛出
                       if(object.getLong("code") == 0L){
                           callback.onSuccessResponseConfig(object.getLong("code"),info);
                       }else {
                           // The second argument is the whole response body, not just the message
                           // field.
                           callback.onFailResponseConfig(object.getLong("code"),response);
                       }
                   }

               }catch (Exception e){
                   Logger.e( "RemoteConfigSdk: HPRemoteConfigServer fetchConfig failed. error:" + e.getMessage());
               }

            }
        });

    }

    public interface ServerCallback {                 //远程配置拉取回调
        void onSuccessResponseConfig(long code, HPRemoteConfigResponseInfo info);
        void onFailResponseConfig(long code,String message);
    }

}
