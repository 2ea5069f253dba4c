/*
 * Specializes the account SDK for the NEWS content type. It supplies string resource ids for the
 * login and agreement UI and signs outgoing request parameters. The base constructor calls
 * fillResourceIds during construction, so the branch chosen here decides which ids ConfigValues
 * serves. addParams first adds the base parameters, then a timestamp and a sign derived from the
 * client key.
 */
package sdk.account.impl;

import android.content.Context;
import android.util.Base64;

import app.appdata.BaseAccountSdk;
import app.client.config.SdkInfo;
import app.client.config.SsConfig;
import app.device.model.NameValue;
import app.device.util.CryptoUtils;
import app.device.util.Logger;
import app.device.util.ResourceIds;
import app.device.util.StringUtils;
import sdk.account.model.ContentType;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseNewsSdk extends BaseAccountSdk {

    protected BaseNewsSdk(Context context, SsConfig settings) {
        // NEWS is stored by the base class and later passed to fillResourceIds by
        // buildResourceIds.
        super(context, settings, ContentType.NEWS);
    }

    @Override
    protected void fillResourceIds(ContentType contentType, Map<String, Integer> map) {
        super.fillResourceIds(contentType, map);
        if (contentType == null || map == null) {
            return;
        }
        switch (contentType) {
            case NEWS:
                map.put("sdk_name", ResourceIds.getInstance().getIdentifier("string", "news_sdk_name"));
                map.put("user_agreement", ResourceIds.getInstance().getIdentifier("string", "news_user_agreement"));
                map.put("login_toutiao", ResourceIds.getInstance().getIdentifier("string", "news_login_toutiao"));
                map.put("user_agreement_title", ResourceIds.getInstance().getIdentifier("string", "news_user_agreement_title"));
                map.put("error_user_agreement_disagree", ResourceIds.getInstance().getIdentifier("string", "news_error_user_agreement_disagree"));
                map.put("login_frag_title", ResourceIds.getInstance().getIdentifier("string", "news_login_frag_title"));
                map.put("login_frag_desc", ResourceIds.getInstance().getIdentifier("string", "news_login_frag_desc"));
                map.put("bind_prompt2", ResourceIds.getInstance().getIdentifier("string", "news_bind_prompt2"));
                break;
            case ESSAY:
                map.put("sdk_name", ResourceIds.getInstance().getIdentifier("string", "essay_sdk_name"));
                map.put("user_agreement", ResourceIds.getInstance().getIdentifier("string", "essay_user_agreement"));
                map.put("login_toutiao", ResourceIds.getInstance().getIdentifier("string", "essay_login_toutiao"));
                map.put("user_agreement_title", ResourceIds.getInstance().getIdentifier("string", "essay_user_agreement_title"));
                map.put("error_user_agreement_disagree", ResourceIds.getInstance().getIdentifier("string", "essay_error_user_agreement_disagree"));
                map.put("login_frag_title", ResourceIds.getInstance().getIdentifier("string", "essay_login_frag_title"));
                map.put("login_frag_desc", ResourceIds.getInstance().getIdentifier("string", "essay_login_frag_desc"));
                map.put("bind_prompt2", ResourceIds.getInstance().getIdentifier("string", "essay_bind_prompt2"));
                break;
        }
    }

    @Override
    public void addParams(List<NameValue> params, boolean post) {
        super.addParams(params, post);
        String clientKey = getClientKey();
        if (!StringUtils.isEmpty(clientKey)) {
            try {
                long timestamp = System.currentTimeMillis();
                String method = post ? "post" : "get";
                Map<String, String> mapParams = new TreeMap<>();
                mapParams.put("client_key", getClientKey());
                mapParams.put("timestamp", String.valueOf(timestamp));
                mapParams.put("version", String.valueOf(SdkInfo.getInstance().getVersion()));
                mapParams.put("magic", "YOUR_MAGIC");
                mapParams.put("method", method);
                StringBuilder sb = new StringBuilder();
                // Counts entries so that no "&" follows the last one.
                int index = 0;
                for (Map.Entry<String, String> entry : mapParams.entrySet()) {
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                    index++;
                    if (index != mapParams.size()) {
                        sb.append("&");
                    }
                }
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AdsSdk", URLEncoder.encode(sb.toString(), "utf-8"));
                }

                String signValue = URLEncoder.encode(sb.toString(), "utf-8");

                if (Logger.isDebugEnabled()) {
                    Logger.debug("AdsSdk", signValue);
                    Logger.debug("AdsSdk", Base64.encodeToString(CryptoUtils.encrypt(signValue, clientKey), Base64.DEFAULT));
                }

                // Base64.DEFAULT breaks lines every 76 characters, so newlines are removed to keep
                // the sign on one line.
                String sign = Base64.encodeToString(CryptoUtils.encrypt(signValue, clientKey), Base64.DEFAULT).replace("\n", "");
                params.add(new NameValue("timestamp", String.valueOf(timestamp)));
                params.add(new NameValue("sign", sign));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setup(Context context) {
        // Only delegates. It runs from the base constructor, before this class's fields are set.
        super.setup(context);
    }
}
