/*
 * Stand-in for the smart board's data listener (a device), the peer of HCNetUtils.setLargeData: a
 * server socket on a loopback port it picks (port). For each connection it reads the 32-byte
 * header (big-endian: total length at 0, command at 12), then the payload the total length
 * announces, keeps what arrived (received) and replies with 12 bytes whose status (bytes 8-11,
 * big-endian) it works out from that: 0 when the whole announced length arrived and the command is
 * 1142788; STATUS_LENGTH when the connection ended or paused for 2 s first, or the announced length
 * is shorter than the header; STATUS_COMMAND for another command.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BoardDataListener implements Closeable {
    private static final int COMMAND = 1142788;
    private static final int STATUS_LENGTH = 1;
    private static final int STATUS_COMMAND = 2;
    private static final int HEADER = 32;
    private static final int PAUSE_MS = 2000;

    public final int port;
    /** What each connection sent (header and payload, as far as they arrived), in arrival order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private Thread thread;

    private BoardDataListener(ServerSocket server) {
        this.server = server;
        this.port = server.getLocalPort();
    }

    /** The host's part: starts listening on a free loopback port (port). */
    public static BoardDataListener start() throws IOException {
        BoardDataListener listener = new BoardDataListener(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        listener.thread = new Thread(listener::serve, "BoardDataListener");
        listener.thread.setDaemon(true);
        listener.thread.start();
        return listener;
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(PAUSE_MS);
                answer(socket);
            } catch (IOException e) {
                // closed, or the connection broke: on to the next one
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        boolean whole = read(in, data, HEADER);
        ByteBuffer header = ByteBuffer.wrap(data.toByteArray());
        if (whole) {
            whole = read(in, data, header.getInt(0) - HEADER);
        }
        received.add(data.toByteArray());
        int status = !whole ? STATUS_LENGTH : header.getInt(12) != COMMAND ? STATUS_COMMAND : 0;
        OutputStream out = socket.getOutputStream();
        out.write(ByteBuffer.allocate(12).putInt(8, status).array());
        out.flush();
    }

    /** Reads count bytes into data; false when the connection ends or pauses first, or count is negative. */
    private static boolean read(InputStream in, ByteArrayOutputStream data, int count) throws IOException {
        byte[] buffer = new byte[8192];
        try {
            while (count > 0) {
                int n = in.read(buffer, 0, Math.min(buffer.length, count));
                if (n < 0) {
                    return false;
                }
                data.write(buffer, 0, n);
                count -= n;
            }
        } catch (SocketTimeoutException e) {
            return false;
        }
        return count == 0;
    }

    /** Returns once the accepting thread has ended, so no connection is taken after it. */
    @Override
    public void close() throws IOException {
        server.close();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
