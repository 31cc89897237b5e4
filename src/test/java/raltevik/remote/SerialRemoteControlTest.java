/*
 * Runs SerialRemoteControl and SerialStringRemoteControl against a socat pseudo-terminal pair in a
 * temporary directory. The device's bytes are written to B, and the tests check what reaches
 * Recorders on the controllers. Each test needs socat on the PATH and stops the pair afterwards.
 */
package raltevik.remote;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import raltevik.remote.signal.Recorder;

/**
 * A socat pseudo-terminal pair plays the microcontroller: the remote opens A, and what is written
 * to B arrives as the device's output.
 */
public class SerialRemoteControlTest {
    @TempDir
    Path dir;
    private Process socat;

    private String device() throws Exception {
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir.resolve("A"),
                "pty,raw,echo=0,link=" + dir.resolve("B")).start();
        // socat creates the links asynchronously. The loop waits up to five seconds for B and
        // returns A's path even if the wait runs out.
        for (int i = 0; i < 500 && !Files.exists(dir.resolve("B")); i++) {
            Thread.sleep(10);
        }
        return dir.resolve("A").toString();
    }

    private void write(byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(dir.resolve("B").toFile())) {
            out.write(bytes);
        }
    }

    @AfterEach
    public void stopDevice() {
        // Each test calls device(), which sets socat, so socat is never null here.
        socat.destroy();
    }

    @Test
    public void packetsAfterAHeaderReachTheirControllers() throws Exception {
        SerialRemoteControl remote = new SerialRemoteControl(device(), 115200, 2);
        Recorder recorder = new Recorder();
        remote.controller(1).send(recorder);

        write(new byte[] {5, 0x11 - 1, 0x11, 0, 0, 0, 1, 0, 4, 0, 0, 0x11, 15, 15, 15, 15, 0, 0, 8, 1});
        recorder.await(2);
        assertEquals(2, recorder.count);
        assertArrayEquals(new float[] {129 / 1024f}, (float[]) recorder.last);
    }

    @Test
    public void csvLinesReachTheirControllersNormalized() throws Exception {
        SerialStringRemoteControl remote = new SerialStringRemoteControl(device(), 9600, 3);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        remote.controller(0).send(first);
        remote.controller(1).send(second);
        // The string remote does not open the port until connect is called, so isActive is false
        // before it.
        assertFalse(remote.isActive());
        remote.connect();
        assertTrue(remote.isActive());

        // Nothing from the two-field line, and not the x on the second line, reaches controller 0,
        // so first.count stays 0. 256 reaches controller 1 as 256 / 1024 = 0.25, flagged
        // normalized.
        write("1,2\nx,256,768\n".getBytes());
        second.await(1);
        assertArrayEquals(new float[] {0.25f}, (float[]) second.last);
        assertTrue(second.normalized);
        assertEquals(0, first.count);
    }
}
