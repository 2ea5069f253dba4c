package sdk.account.impl;

import app.device.util.AppConfig;

/**
 * @功能描述: 路径相关配置
 */

public class GamePaths extends AppConfig {

    /** config 路径 */
    public static final String CONFIG_PATH = buildPath("/game_sdk/config");

    /** log 路径 */
    public static final String LOG_PATH = buildPath("/game_sdk/log/");

    /** error log 路径 */
    public static final String ERROR_LOG_PATH = buildPath("/game_sdk/log/error");

}
