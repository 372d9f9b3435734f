package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Test helper: the stand-in server serves a copy of its shipped data with the test's own values, until reset(). */
public final class TestData {

    /** Sets json at the keys (data file, op_path, then fields) in the served copy, and restarts the server's state. */
    public static void set(String json, String... keys) throws IOException {
        String copy = System.getProperty("qk.server.data");
        File dir = copy != null ? new File(copy) : Files.createTempDirectory("qkdata").toFile();
        if (copy == null) {
            for (File f : new File("stubs/server/data").listFiles()) {
                Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
            }
            System.setProperty("qk.server.data", dir.getPath());
        }
        File file = new File(dir, keys[0]);
        JsonObject all = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject at = all;
        for (int i = 1; i < keys.length - 1; i++) {
            at = at.getAsJsonObject(keys[i]);
        }
        at.add(keys[keys.length - 1], new JsonParser().parse(json));
        Files.write(file.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        StandInServer.reset();
    }

    /** Back to the shipped data, with fresh state. */
    public static void reset() {
        System.clearProperty("qk.server.data");
        StandInServer.reset();
    }
}
