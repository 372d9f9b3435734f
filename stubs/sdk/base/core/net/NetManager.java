// Stand-in for the maker's network settings: keeps the storage folder that downloads go to.
package sdk.base.core.net;

public class NetManager {
    private static final NetManager INSTANCE = new NetManager();
    private String storageDir;

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public void setStorageDir(String dir) {
        storageDir = dir;
    }

    public String getStorageDir() {
        return storageDir;
    }
}
