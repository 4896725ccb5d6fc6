// Stand-in push server: a small TCP server on 127.0.0.1 speaking the push gateway framing (12-byte little-endian header + protobuf body).
package com.baidu.music.push.server;

import com.chat.message.MessageAckList;
import com.chat.message.MessageResult;
import com.chat.message.UploadRecord;
import com.google.protobuf.CodedOutputStream;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers registration (type 1) and config sync (type 3) with a connect response (type 2) carrying
 * the ping interval, answers heartbeats (type 4) the same way, delivers push messages (type 6) handed
 * to {@link #deliver} and records every frame it receives, acks (types 7, 13, 15) included.
 * Start from the command line: {@code PushStandInServer [port] [pingSeconds]}, then type
 * {@code push <appId> <msgId> <json>} lines on standard input.
 */
public class PushStandInServer {
    public static final int REGISTER = 1, CONNECT_RESPONSE = 2, CONFIG_SYNC = 3, HEARTBEAT = 4,
            PUSH = 6, PUSH_ACK = 7, APP_REMOVED = 9, LIST_ACK = 13, SCHEDULED_ACK = 15;

    /** One frame the server received. */
    public static class Frame {
        public final int type;
        public final int sn;
        public final byte[] body;

        Frame(int type, int sn, byte[] body) {
            this.type = type;
            this.sn = sn;
            this.body = body;
        }

        public String toString() {
            return "type " + type + " sn " + sn + " " + body.length + " bytes";
        }
    }

    private final ServerSocket serverSocket;
    private final int pingSeconds;
    private final List<Frame> received = Collections.synchronizedList(new ArrayList<Frame>());
    private final List<OutputStream> clients = Collections.synchronizedList(new ArrayList<OutputStream>());
    private final AtomicInteger nextSn = new AtomicInteger(1000);
    private volatile boolean running = true;

    public PushStandInServer(int port, int pingSeconds) throws IOException {
        this.pingSeconds = pingSeconds;
        serverSocket = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "push-stand-in-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = serverSocket.accept();
                Thread reader = new Thread(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                }, "push-stand-in-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        OutputStream out = null;
        try {
            out = socket.getOutputStream();
            clients.add(out);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[12];
            while (running) {
                in.readFully(header);
                int type = (header[0] & 0xff) | ((header[1] & 0xff) << 8);
                int sn = readInt(header, 4);
                int length = readInt(header, 8);
                byte[] body = new byte[length];
                in.readFully(body);
                Frame frame = new Frame(type, sn, body);
                log("received " + describe(frame));
                synchronized (received) {
                    received.add(frame);
                    received.notifyAll();
                }
                if (type == REGISTER || type == CONFIG_SYNC || type == HEARTBEAT) {
                    send(out, CONNECT_RESPONSE, sn, connectResponse());
                }
            }
        } catch (EOFException e) {
            // client closed
        } catch (IOException e) {
            if (running) {
                log("connection ended: " + e.getMessage());
            }
        } finally {
            if (out != null) {
                clients.remove(out);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** ConnectResponse: result code SUCCESS (field 1), ping interval (field 2), server time (field 4). */
    private byte[] connectResponse() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeEnum(1, 0);
        out.writeInt32(2, pingSeconds);
        out.writeUInt32(4, (int) (System.currentTimeMillis() / 1000));
        out.flush();
        return bytes.toByteArray();
    }

    /** Sends a push message (PushMessage: id field 1, JSON body field 2, app id field 3) to every connected client. */
    public int deliver(int appId, long messageId, String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt64(1, messageId);
        out.writeString(2, json);
        out.writeInt32(3, appId);
        out.flush();
        int count = 0;
        synchronized (clients) {
            for (OutputStream client : clients) {
                send(client, PUSH, nextSn.incrementAndGet(), bytes.toByteArray());
                count++;
            }
        }
        return count;
    }

    private static void send(OutputStream out, int type, int sn, byte[] body) throws IOException {
        byte[] frame = new byte[12 + body.length];
        frame[0] = (byte) type;
        frame[1] = (byte) (type >>> 8);
        frame[3] = 4;
        writeInt(frame, 4, sn);
        writeInt(frame, 8, body.length);
        System.arraycopy(body, 0, frame, 12, body.length);
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    public List<Frame> getReceived() {
        synchronized (received) {
            return new ArrayList<Frame>(received);
        }
    }

    /** Waits until a frame of the type has arrived; returns it, or null after the timeout. */
    public Frame awaitFrame(int type, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (true) {
                for (Frame frame : received) {
                    if (frame.type == type) {
                        return frame;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /** The acks recorded for push messages (type 7). */
    public List<MessageResult> getAcks() {
        List<MessageResult> acks = new ArrayList<MessageResult>();
        for (Frame frame : getReceived()) {
            if (frame.type == PUSH_ACK) {
                acks.add(MessageResult.PARSER.parseFrom(frame.body));
            } else if (frame.type == LIST_ACK) {
                MessageAckList list = MessageAckList.PARSER.parseFrom(frame.body);
                for (int i = 0; i < list.getAcksCount(); i++) {
                    acks.add(list.getAcks(i));
                }
            }
        }
        return acks;
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (OutputStream client : clients) {
                try {
                    client.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String describe(Frame frame) {
        try {
            if (frame.type == REGISTER) {
                UploadRecord record = UploadRecord.PARSER.parseFrom(frame.body);
                return "registration " + frame + ", device " + record.getDeviceInfo().getDeviceId().toStringUtf8()
                        + ", " + record.getDeviceConfigCount() + " app config(s)";
            }
            if (frame.type == PUSH_ACK) {
                MessageResult ack = MessageResult.PARSER.parseFrom(frame.body);
                return "ack " + frame + ", message " + ack.getMessageId() + " " + ack.getResultCode();
            }
        } catch (RuntimeException e) {
            return frame + " (unreadable body)";
        }
        return frame.toString();
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) | ((b[at + 1] & 0xff) << 8) | ((b[at + 2] & 0xff) << 16) | ((b[at + 3] & 0xff) << 24);
    }

    private static void writeInt(byte[] b, int at, int value) {
        b[at] = (byte) value;
        b[at + 1] = (byte) (value >>> 8);
        b[at + 2] = (byte) (value >>> 16);
        b[at + 3] = (byte) (value >>> 24);
    }

    private static void log(String message) {
        System.out.println("[push server] " + message);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int ping = args.length > 1 ? Integer.parseInt(args[1]) : 60;
        PushStandInServer server = new PushStandInServer(port, ping);
        log("listening on 127.0.0.1:" + server.getPort() + ", ping interval " + ping + " s");
        log("type: push <appId> <msgId> <json>");
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.trim().split(" ", 4);
            if (parts.length == 4 && parts[0].equals("push")) {
                int sent = server.deliver(Integer.parseInt(parts[1]), Long.parseLong(parts[2]), parts[3]);
                log("delivered to " + sent + " client(s)");
            } else if (line.trim().length() > 0) {
                log("unknown command: " + line);
            }
        }
        TimeUnit.DAYS.sleep(Long.MAX_VALUE);
    }
}
