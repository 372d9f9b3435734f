// Stand-in for the maker's zhl.common ShareSdkHelper: keeps the third-party share keys.
package zhl.common.share;

/**
 * Stores the given share keys in static fields.
 */
public class ShareSdkHelper {
    private static String tencentAppId, tencentAppKey, wechatAppId, wechatAppSecret, clientSecret;

    public static void setTencentKeys(String appId, String appKey) {
        tencentAppId = appId;
        tencentAppKey = appKey;
    }

    public static void setWechatKeys(String appId, String appSecret) {
        wechatAppId = appId;
        wechatAppSecret = appSecret;
    }

    public static void setClientSecret(String secret) {
        clientSecret = secret;
    }
}
