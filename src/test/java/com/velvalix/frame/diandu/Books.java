package com.velvalix.frame.diandu;

import android.os.Looper;

import com.google.gson.Gson;
import com.velvalix.frame.diandu.bean.BookList;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StandInServer;
import server.TestData;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test data: book b1 (4 pages, one hotspot each; audio of pages 0, 2 and 3) as the stand-in server's files, and a wait for replies. */
public class Books {
    public static final String B1 = "{\"book_id\":\"b1\",\"book_name\":\"English 3A\",\"subject_id\":\"12\",\"download_url\":\"b1.zip\","
            + "\"book_url\":\"b1.pdf\",\"modify_time\":\"1700000000\",\"version\":\"2\",\"ex_pages\":2}";

    /** Starts the server with fresh state, serving b1.pdf and b1.zip from a new folder. */
    public static void serve() throws Exception {
        // Retrofit answers on the main thread on Android, which it tells by this name
        System.setProperty("java.vm.name", "Dalvik");
        StandInServer.start();
        reset();
        File dir = Files.createTempDirectory("rjfiles").toFile();
        System.setProperty("qk.server.files", dir.getPath());
        StringBuilder pages = new StringBuilder("{\"pages\":[");
        for (int i = 0; i < 4; i++) {
            pages.append(i > 0 ? "," : "").append("[{\"page\":\"").append(i).append("\",\"resid\":\"r").append(i)
                    .append("\",\"oriWord\":\"word ").append(i).append("\",\"resOnPath\":\"/b1/audio/").append(i).append(".mp3\"}]");
        }
        byte[] pdf = pages.append("]}").toString().getBytes("UTF-8");
        Files.write(new File(dir, "b1.pdf").toPath(), pdf);
        new File(dir, "b1/audio").mkdirs();
        Files.write(new File(dir, "b1/audio/0.mp3").toPath(), new byte[64]);
        Files.write(new File(dir, "b1/audio/2.mp3").toPath(), new byte[64]);
        Files.write(new File(dir, "b1/audio/3.mp3").toPath(), new byte[64]);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "b1.zip")))) {
            zip.putNextEntry(new ZipEntry("b1.pdf"));
            zip.write(pdf);
            zip.putNextEntry(new ZipEntry("audio/0.mp3"));
            zip.write(new byte[64]);
        }
    }

    /** Serves the data with another reply to request 469 (the user's book choice) until serve() or reset(). */
    public static void choice(String data) throws Exception {
        TestData.set(data, "diandu.json", "pay.rjbook.getrjbookchoice", "data");
    }

    /** Serves the data with the linked account owning b1 until serve() or reset(). */
    public static void bought() throws Exception {
        TestData.set("[" + B1 + "]", "diandu.json", "rj.device.authorize", "data", "rj_linked", "books");
    }

    public static void reset() {
        TestData.reset();
    }

    public static BookList.TextbooksBean b1() {
        return new Gson().fromJson(B1, BookList.TextbooksBean.class);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
