/*
 * Checks the file logger both through the shared DFLog front and through FileLog instances built
 * directly on a temporary folder. Writing happens on the logger's own thread, so each test polls
 * instead of reading once: awaitText polls the file, and failures are counted from Robolectric's
 * ShadowLog. The three tests cover the line format under /log/smartEyes, rolling a full 10 MiB
 * file into a gzip archive while shifting the older archive, and a failed write being reported
 * once only. DFLog's FileLog is static and shared between test classes, so each test that uses it
 * closes it before replacing it.
 */
package com.hikvision.smarteyes.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hikvision.smarteyes.FaceTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class FileLogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The writer is a thread: waits until the file holds the text and returns what it holds. */
    private static String awaitText(File file, String text) {
        // A one-element array lets the lambda store the last content read, because a lambda can
        // only capture effectively final locals; the method then returns that content.
        String[] content = {""};
        FaceTestSupport.await(() -> {
            try {
                // A missing file reads as empty, so the poll keeps waiting until the writer has
                // created the file.
                content[0] = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return content[0].contains(text);
        });
        return content[0];
    }

    @Test
    public void dfLogWritesALineUnderLogSmartEyes() throws Exception {
        // An absolute path on the host filesystem, because Robolectric runs on the JVM; the folder
        // must exist before DFLog opens its file there.
        new File("/log/smartEyes").mkdirs();
        // An earlier class's FaceSdk.init may have opened the shared FileLog before the folder existed.
        DFLog.closeFileLog();
        DFLog.init(RuntimeEnvironment.getApplication());
        // nanoTime makes the message unique, so a line left in the same file by an earlier run
        // cannot satisfy the check.
        String msg = "line " + System.nanoTime();
        DFLog.i("FileLogTest", msg);
        DFLog.closeFileLog();

        String content = awaitText(new File("/log/smartEyes", DFLog.logFileName), msg);
        assertTrue(content, content.contains(" I/FileLogTest(" + android.os.Process.myPid() + "): " + msg));
    }

    @Test
    public void fullFileIsZippedAndRotated() throws Exception {
        File folder = tmp.getRoot();
        File log = new File(folder, "roll.txt");
        try (RandomAccessFile raf = new RandomAccessFile(log, "rw")) {
            // Creates a 10485760-byte file without writing data; the test relies on this size
            // making FileLog roll the file on its first write.
            raf.setLength(10 * 1024 * 1024);
        }
        // An existing archive with known content; after the roll it is expected under
        // roll.txt_1.txt.zip.
        Files.write(new File(folder, "roll.txt.zip").toPath(), "older".getBytes());
        // An unrelated .bak file in the folder, which the test expects to be gone after the roll.
        File bak = tmp.newFile("old.bak");

        FileLog fileLog = new FileLog(folder.getPath(), "roll.txt");
        fileLog.write("W", "Tag", "after roll");
        fileLog.onDestroy();

        String content = awaitText(log, "after roll");
        assertTrue(content, content.endsWith(" W/Tag(" + android.os.Process.myPid() + "): after roll" + System.lineSeparator()));
        // Exactly one line, so the 10 MiB were moved out rather than appended to; split drops the
        // trailing empty string after the final newline, so one terminated line gives length 1.
        assertEquals(1, content.split("\n").length);
        // The new archive unzips to the full 10485760 bytes, so the whole old file was compressed.
        assertEquals(10 * 1024 * 1024, gunzippedLength(new File(folder, "roll.txt.zip")));
        assertEquals("older", new String(Files.readAllBytes(new File(folder, "roll.txt_1.txt.zip").toPath())));
        assertFalse(bak.exists());
    }

    @Test
    public void failedWriteIsNotQueuedAgain() throws Exception {
        // /dev/full fails every write with ENOSPC, as a full disk does.
        Files.createSymbolicLink(new File(tmp.getRoot(), "full.txt").toPath(), new File("/dev/full").toPath());
        // Closes the shared logger first, so the one about to be replaced does not keep running.
        DFLog.closeFileLog();
        FileLog fileLog = new FileLog(tmp.getRoot().getPath(), "full.txt");
        // Puts the /dev/full FileLog into DFLog's private static field, so DFLog.i goes through
        // it; set takes null as the target because the field is static.
        Field shared = DFLog.class.getDeclaredField("fileLog");
        shared.setAccessible(true);
        shared.set(null, fileLog);
        DFLog.i("FileLogTest", "no room");
        FaceTestSupport.await(() -> writeFailures() >= 1);
        DFLog.closeFileLog();
        // FileLog is a Thread; joining for up to 5 s gives a requeued line time to fail again
        // before the count below.
        fileLog.join(5000);

        // A line queued again after its failure would log a second "write failed" entry.
        assertEquals(1, writeFailures());
    }

    private static long writeFailures() {
        // Counts android.util.Log entries captured by Robolectric under tag "FileLog" whose
        // message starts with "write failed".
        return ShadowLog.getLogsForTag("FileLog").stream().filter(item -> item.msg.startsWith("write failed")).count();
    }

    private static long gunzippedLength(File file) throws IOException {
        long total = 0;
        byte[] buf = new byte[65536];
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(file))) {
            // GZIPInputStream.read returns -1 at the end of the data, which ends the loop; the
            // loop adds up the uncompressed bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                total += n;
            }
        }
        return total;
    }
}
