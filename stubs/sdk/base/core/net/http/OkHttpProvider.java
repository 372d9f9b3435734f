// Stand-in for the maker's OkHttp factory: a client with a disk cache in the app's cache folder.
package sdk.base.core.net.http;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class OkHttpProvider {
    public static OkHttpClient create(Context context) {
        return new OkHttpClient.Builder().cache(new Cache(new File(context.getCacheDir(), "http"), 10 << 20)).build();
    }
}
