/*
 * Keeps one non-blocking TCP channel to a push server together with one Selector. It connects
 * directly, or through an HTTP CONNECT tunnel when isProxyChanged has recorded a proxy. connect
 * first waits by the reconnect rules, opens a fresh channel and reports the outcome through
 * listener.onServerConnectedChanged. Each processSelect call then waits once on the selector:
 * readable data goes to listener.onDataReceived, pending writes are flushed, and an idle select
 * that ran its full timeout asks the listener to reconnect. Other threads queue data with
 * writeAndWakeUpSelector, and closeChannels and wakeUpIfTimedOut can end a running select.
 */
package com.baidu.music.push.message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import com.baidu.music.push.util.Base64;
import com.baidu.music.push.util.Logger;

/**
 * <p/>
 * NIO方式,socket通道管理
 *
 */
class SocketManager {
    private static Logger LOG = new Logger("Push Service SocketManager");

    /**
     * 优先使用 IPv4 协议栈
     */
    static {
        // Process-wide JVM properties set once at class load, so they also affect sockets opened
        // elsewhere in the process.
        System.setProperty("java.net.preferIPv4Stack", "true");
        System.setProperty("java.net.preferIPv6Addresses", "false");
    }

    /**
     * Receives connection changes, received data and reconnect requests.
     */
    private SocketListener2 listener = null;
    private String host = null;
    private int port = 0;
    /**
     * Recorded only by isProxyChanged. connect goes through the proxy when this is non-null and
     * proxyPort is non-zero.
     */
    private String proxyHost = null;
    private int proxyPort = 0;
    /**
     * One-shot flag: the next processSelect uses a two-minute select timeout instead of
     * timeoutInterval, and every processSelect clears it when it returns.
     */
    private boolean longWait = false;
    private boolean connectFailed = false;              // last connect failed, wait before reconnect
    private long lastConnectTime = 0;                  // last successful connect time
    /**
     * In milliseconds. Serves both as the normal select timeout and as the wait before a
     * reconnect.
     */
    private int timeoutInterval = 10 * 60 * 1000;       //default timeout interval: 10min
    private int selectTimeout = 10 * 60 * 1000;        //default select timeout interval: 10min

    /**
     * Start time of the latest processSelect. It stays 0 until the first one, so wakeUpIfTimedOut
     * finds the select timed out at once before that.
     */
    private long selectStartTime = 0;

    /**
     * 每个 SocketManager 使用一个 Selector，用于监听对应的 SocketChannel
     */
    private Selector selector = null;

    /**
     * 是否有等待写入 socketChannel 的数据
     */
    private final AtomicBoolean writePending = new AtomicBoolean(false);


    /**
     * 从 socketChannel 接收数据的缓存，容量 2048 个字节
     */
    private final ByteBuffer readBuffer;

    /**
     * 发送给 socketChannel 的缓存，容量 8192 个字节
     */
    private final ByteBuffer writeBuffer;

    /**
     * Replaced on each connect and set to null by closeChannels. It also serves as the lock that
     * keeps closeChannels and the register step of writeAndWakeUpSelector apart.
     */
    private SocketChannel socketChannel;

    /**
     * Buffer sizes are fixed. A send must fit in 8192 bytes, or put throws
     * BufferOverflowException, and one read yields at most 2048 bytes.
     */
    public SocketManager(final String host, int port,
                         SocketListener2 mSocketListenerInterface) {
        setServerAddress(host, port);
        listener = mSocketListenerInterface;
        readBuffer = ByteBuffer.allocate(2048);
        writeBuffer = ByteBuffer.allocate(8192);
    }

    public void setLongWait(boolean longWait) {
        this.longWait = longWait;
    }

    public void setServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * 判断当前的代理是否改变
     *
     * @param host 代理地址
     * @param port 代理端口
     * @return true: 改变了, false: 没改变
     */
    public boolean isProxyChanged(String host, int port) {
        // Compares both ways, so a change between null and a host counts, then always stores the
        // new pair. Example: stored (null, 0) and a call with ("p", 8080) gives true, and the same
        // call again gives false.
        boolean bChanged = false;
        if (host != null && !host.equals(proxyHost)) {
            bChanged = true;
        } else if (proxyHost != null && !(proxyHost.equals(host))) {
            bChanged = true;
        } else if (proxyPort != port) {
            bChanged = true;
        }
        proxyHost = host;
        proxyPort = port;
        return bChanged;

    }

    /**
     * 设置 连接超时时间间隔(单位：秒)
     */
    public void setTimeoutInterval(int inteval) {
        // Seconds to milliseconds: 600 becomes 600000. Values above 2147483 seconds overflow int.
        timeoutInterval = inteval * 1000;
        LOG.info("Set timeout interval: " + timeoutInterval);
    }

    /**
     * 关闭 selector
     */
    public void closeSelector() {
        // The socket thread's closeChannels may have closed and cleared the selector already.
        Selector current = selector;
        try {
            if (current != null) {
                current.close();
            }
        } catch (IOException e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * 写入发送给 socket 的字节，并唤醒 selector 进行写操作
     *
     * @param sendBytes 字节数组
     * @param length    字节长度
     * @return true 已加入发送，false 未发送
     */
    public boolean writeAndWakeUpSelector(byte[] sendBytes, int length) {
        // Queues rather than sends. It returns false and drops the data when the input is empty,
        // the channel is not connected, or an earlier queued write has not been flushed yet. The
        // whole sendBytes array is used; length is only checked to be at least 1.
        boolean result = false;
        LOG.info("writeDataAndWakeUpSelector");
        if (sendBytes == null || sendBytes.length < 1 || length < 1) {
            // nothing
        } else if (!isSocketConnected()) {
        } else if (!writePending.get()) {
            // clear, put and flip leave position 0 and limit sendBytes.length, which is what
            // flushWriteBuffer writes.
            synchronized (writeBuffer) {
                writeBuffer.clear();
                writeBuffer.put(sendBytes);
                writeBuffer.flip();
            }
            /*
             * 注册写事件前再次判断连接是否可用
			 */
            try {
                // Set before the wakeup so that the woken processSelect sees a pending write,
                // whether or not the key reports writable.
                writePending.set(true);
                // closeChannels locks the same channel, so it cannot close the channel between
                // this check and register. The channel is registered since connect, so register
                // only changes its interest and does not wait for a running select. One wakeup
                // only: a second one ends the next select with no key, and processSelect then
                // reads nothing and takes the connection as lost.
                synchronized (socketChannel) {
                    if (!isSocketConnected()) {
                        writePending.set(false);
                        return result;
                    }
                    socketChannel.register(selector, SelectionKey.OP_WRITE);
                    selector.wakeup();
                }
                result = true;
            } catch (final Exception e) {
                writePending.set(false);
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * 直接发送数据
     */
    public boolean writeDataDirect(byte[] bytesToSend, int length) {
        // Writes on the calling thread without the selector and ignores writePending. It clears
        // writeBuffer, so data queued by writeAndWakeUpSelector and not yet flushed is replaced by
        // these bytes.
        boolean result = false;
        LOG.info("writeDataToSocket");
        if (bytesToSend == null || bytesToSend.length < 1 || length < 1) {
            // nothing
            return result;
        } else if (!isSocketConnected()) {
            return result;
        } else {
            synchronized (writeBuffer) {
                writeBuffer.clear();
                writeBuffer.put(bytesToSend);
                writeBuffer.flip();
            }
            try {
                result = flushWriteBuffer();
            } catch (final Exception e) {
                Logger.printStackTrace(e);
            }
            return result;
        }
    }

    /**
     * 连接到指定的远端主机
     */
    public void connect() {
        waitBeforeReconnect();
        try {
            socketChannel = SocketChannel.open();
            if (selector == null) {
                // Opened only when missing, so one selector is reused across reconnects until
                // closeChannels clears it.
                selector = Selector.open();
            }
            // Non-blocking mode must come first, because register on a blocking channel throws
            // IllegalBlockingModeException.
            socketChannel.configureBlocking(false);
            socketChannel.register(selector, SelectionKey.OP_READ);

            if ((null != proxyHost) && (0 != proxyPort)) {
                connectViaProxy();
            } else {
                connectDirect();
            }
        } catch (final IOException e) {
            // Marks the failure, so the next connect waits timeoutInterval first and connectSocket
            // makes no second attempt after an exception.
            connectFailed = true;
            listener.onServerConnectedChanged(false);
            Logger.printStackTrace(e);
        }
    }

    /**
     * Opens TCP to the proxy, then sends an HTTP CONNECT for host:port with Basic
     * Proxy-Authorization. Only a 200 status reports the server as connected. A 407 reply gets one
     * more CONNECT whose header block repeats the Proxy-Authorization line. Any other reply, or no
     * status at all, counts as a failure.
     */
    private void connectViaProxy() {
        LOG.debug("Using Proxy: " + proxyHost);
        String proxyAuthenticationString = "PROXY_USER:PROXY_PASSWORD";
        String credEncoded = null;
        try {
            credEncoded = Base64.encode(proxyAuthenticationString.getBytes(),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.printStackTrace(e);
        }

        connectSocket(proxyHost, proxyPort);
        if (!isSocketConnected()) {
            connectFailed = true;
            listener.onServerConnectedChanged(false);
        } else {
            // Counted as a successful connect once the TCP link to the proxy is up, before the
            // tunnel answer is known. waitBeforeReconnect measures from this time.
            connectFailed = false;
            lastConnectTime = System.currentTimeMillis();
            String s = "CONNECT " + host + ":" + port + " HTTP/1.1\r\nHost: "
                    + host + ":" + port
                    + "\r\nProxy-Connection: Keep-Alive\r\nContent-Length: 0"
                    + "\r\nProxy-Authorization: Basic ";
            String result = sendRequestForStatus(s + credEncoded + "\r\n\r\n\r\n");
            if ("200".equals(result)) {
                listener.onServerConnectedChanged(true);
            } else {
                if ("407".equals(result)) {
                    // Starts with credEncoded to finish the Basic header line that s leaves open,
                    // then adds a second Proxy-Authorization line.
                    StringBuffer header = new StringBuffer();
                    header.append(credEncoded);
                    header.append("\r\n");
                    header.append("Proxy-Authorization: Basic ");
                    header.append(credEncoded);
                    header.append("\r\n");

                    result = sendRequestForStatus(s + header.toString() + "\r\n");
                    if ("200".equals(result)) {
                        listener.onServerConnectedChanged(true);
                    } else {
                        listener.onServerConnectedChanged(false);
                    }
                } else {
                    listener.onServerConnectedChanged(false);
                }
            }
        }
    }

    /**
     * Writes the request once and waits up to 120 seconds. It then reads chunks until one contains
     * HTTP/1.1 and returns the word after it. It returns null when a read gets nothing first, and
     * otherwise drains what remains to be read.
     */
    private String sendRequestForStatus(String request) {
        String result = null;
        synchronized (writeBuffer) {
            writeBuffer.clear();
            writeBuffer.put(request.getBytes());
            writeBuffer.flip();
        }
        byte[] reply;
        try {
            socketChannel.write(writeBuffer);
            // The channel's interest is OP_READ after connectSocket, so this returns once the
            // reply starts to arrive or after 120 seconds.
            waitForSelect(); // because this socket is no blocking
            do {
                reply = readBytes();
                if (null == reply) {
                    return result;
                }

                String temp = new String(reply);
                LOG.debug("receive server result:" + temp);
                int start = temp.indexOf("HTTP/1.1");
                if (-1 != start) {
                    // The status line must arrive within one chunk. For HTTP/1.1 200 Connection
                    // established, the split on spaces yields 200 at index 1.
                    result = temp.substring(start).split(" ")[1];
                    break;
                }
            } while (reply != null);
        } catch (final IOException e) {
            Logger.printStackTrace(e);
            return result;
        }
        // 读掉剩余的应答数据
        while (reply != null) {
            reply = readBytes();
            if (null != reply) {
                String temp = new String(reply);
            }
        }
        return result;

    }

    /**
     * Blocks up to 120 seconds, then discards the selected keys without looking at them, so
     * callers check the channel state themselves. A select error is logged and treated like no
     * key.
     */
    private void waitForSelect(){
        int n = 0;
        try {
            n = selector.select(1000 * 120);
        } catch (final IOException e) {
            Logger.printStackTrace(e);
        }
        if (n > 0) {
            final Iterator<SelectionKey> it = selector.selectedKeys()
                    .iterator();
            while (it.hasNext()) {
                final SelectionKey key = it.next();
                it.remove();
            }
        }
    }

    /**
     * A non-blocking connect usually returns false with the connection pending, which ends the
     * attempt loop. Only exceptions, such as an unresolved name after a network switch, lead to a
     * second attempt 20 s later, and none when the last connect failed. A pending connection is
     * then finished, waiting up to 120 s for OP_CONNECT. A refused connection throws from
     * finishConnect and is logged, so callers read the outcome from isSocketConnected.
     */
    private void connectSocket(String _host, int _serverPort) {
        try {
            socketChannel.register(selector, SelectionKey.OP_CONNECT);
            boolean connected = false;
            int tryCount = 0;
            do {
                try {
                    LOG.debug("connect to " + _host);
                    connected = socketChannel.connect(new InetSocketAddress(
                            _host, _serverPort));
                    if (connected) {
                        LOG.debug(_host + " is connected");
                    }
                    // Leaves the loop whether or not connected is true; a pending connection is
                    // completed below.
                    break;
                } catch (final IOException e) {
                    Logger.printStackTrace(e);
                } catch (UnresolvedAddressException e) {
                    LOG.debug("有可能是网络切换导致的Exception");
                    Logger.printStackTrace(e);
                }
                tryCount++;
                if (tryCount < 2 && !connectFailed) {
                    synchronized (this) {
                        /*
                         * 网络切换时 DNS 需要一定时间生效，等待 20 秒后重连
                         */
                        LOG.debug("为避免网络切换的过长等待, 20000毫秒后重连");
                        wait(20000);
                    }
                }
            } while (tryCount < 2 && !connectFailed);
            /*
             * 非阻塞连接尚未完成时，等待连接完成
			 */
            if (!isSocketConnected()) {
                if (isConnectionPending()) {
                    socketChannel.finishConnect();
                    boolean flag = socketChannel.isConnected();
                    if (!flag) {
                        LOG.debug("waiting connect signal");
                        /*
                         * 等待连接事件，最长 120 秒
						 */
                        waitForSelect();
                        LOG.debug("connect signaled");
                    }
                    //连接是否成功
                    socketChannel.finishConnect();
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        } finally {
            try {
                if (isSocketConnected()) {
                    // Back to OP_READ so processSelect sees incoming data. Register on a channel
                    // that is already registered only replaces its interest set.
                    socketChannel.register(selector, SelectionKey.OP_READ);
                }
            } catch (ClosedChannelException e) {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * 如果上次连接失败，或者距上次成功连接的时间不足 {@code timeoutInterval}，则先等待 {@code timeoutInterval}；<br/>
     * 另外两次连接之间至少间隔两分钟
     */
    private void waitBeforeReconnect() {
        // Example: with timeoutInterval 30000 and a connect 10 s ago, it waits 30 s, betweenTime
        // is then 40 s, and a further 80 s follow, making 120 s since that connect. With
        // lastConnectTime still 0 and no failure, the elapsed time is huge and nothing waits.
        if (connectFailed || System.currentTimeMillis() - lastConnectTime < timeoutInterval) {
            try {
                synchronized (this) {
                    LOG.debug("连接失败，等待再尝试时间：" + timeoutInterval);
                    if(!connectFailed){
                        LOG.debug("上次成功连接时间：" + lastConnectTime / 1000);
                        LOG.debug("现在时间：" + System.currentTimeMillis() / 1000);
                    }
                    wait(timeoutInterval);
                    long betweenTime = System.currentTimeMillis() - lastConnectTime;
                    if(betweenTime < 1000 * 120){
                        wait(1000 * 120 - betweenTime);
                    }
                }
            } catch (InterruptedException e) {
                LOG.debug("中断等待，准备再尝试连接");
            }
        }
    }

    /**
     * 直接连接至服务器
     */
    private void connectDirect() {
        connectSocket(host, port);
        if (!isSocketConnected()) {
            connectFailed = true;
        } else {
            connectFailed = false;
            lastConnectTime = System.currentTimeMillis();
        }
        listener.onServerConnectedChanged(isSocketConnected());
    }

    /**
     * 从 socket 读取字节流
     */
    private void readFromSocket() {
        // A null from readBytes, whether from no bytes, end of stream or an error before any byte,
        // is reported as a lost connection.
        LOG.debug("try to read socket channel");
        if (listener == null) {
            return;
        }
        final byte[] bytes = readBytes();
        if (bytes != null) {
            listener.onDataReceived(bytes, bytes.length);
        } else {
            /*
             * 没有读到数据，认为连接已断开
			 */
            listener.onServerConnectedChanged(false);
        }
    }

    /**
     * 读取 socket 当前可读的全部字节
     *
     * @return 字节数组，没有数据时为 null
     */
    private byte[] readBytes() {
        // Reads until read returns 0 or -1 or the 2048-byte buffer is full, so a longer message
        // takes several calls. When the stream ends in the same call, earlier bytes are not
        // returned: 100 bytes followed by -1 gives null.
        byte[] bytes = null;
        int len = 0;
        if (isSocketConnected()) {
            synchronized (readBuffer) {
                readBuffer.clear();
                long len2 = 0;
                try {
                    while ((len = socketChannel.read(readBuffer)) > 0
                            && -1 != len) {
                        len2 += len;
                    }
                } catch (final IOException e) {
                    LOG.debug("read socket channel exception!");
                    Logger.printStackTrace(e);
                } finally {
                    readBuffer.flip();
                }
                if (-1 == len) {
                    LOG.debug("read len -1");
                } else {
                    if (len2 > 0) {
                        LOG.debug("read bytes number: " + len2);
                        bytes = new byte[(int) len2];
                        readBuffer.get(bytes);
                    } else {
                        LOG.debug("read bytes not bigger than 0");
                    }
                }
            }
        }
        return bytes;
    }

    /**
     * 判断当前的 socket 是否已连接
     *
     * @return true 已连接，false 未连接
     */
    private boolean isSocketConnected() {
        boolean result = false;
        result = ((socketChannel != null) && socketChannel.isConnected());
        LOG.debug("Sockect is connected: " + result);
        return result;
    }

    /**
     * 判断 socket 是否正在连接中
     *
     * @return true 正在连接，false 不在连接中
     */
    private boolean isConnectionPending() {
        boolean result = false;
        result = ((socketChannel != null) && socketChannel.isConnectionPending());
        return result;
    }

    /**
     * 等待并处理 selector 的事件(有数据可读、可写或超时)
     *
     * @return selector 为空或 select 异常时返回 false
     */
    public boolean processSelect() {
        // Returns false only when there is no selector or select throws. A lost connection still
        // returns true and is reported through the listener instead.
        if (selector == null) {
            return false;
        }
        selectStartTime = System.currentTimeMillis();

        // if this is a long wait, adjust the selector timeout.
        selectTimeout = longWait ? 1000 * 60 * 2 : timeoutInterval;

        int n = 0; // number of keys selected
        try {
            LOG.debug("Need to wait time out: " + selectTimeout);
            // wait for an event one of the registered channels
            n = selector.select(selectTimeout);
        } catch (final Exception e) {
            // Also reached when another thread has already closed the selector, since select then
            // throws ClosedSelectorException.
            longWait = false;
            Logger.printStackTrace(e);
            LOG.debug("socket select exception");
            return false;
        }
        LOG.debug("socket select returned, time out value:" + selectTimeout);
        boolean timedOut = false;
        // A timeout is judged by elapsed time. With a 600000 ms timeout, a wakeup after 5000 ms is
        // not a timeout, but one sent by wakeUpIfTimedOut after 600000 ms is.
        if((System.currentTimeMillis() - selectStartTime) >= selectTimeout){
            LOG.debug("socket select time out: " + selectTimeout);
            timedOut = true;
        }
        if (n > 0) {
            // get an iterator for the set of keys that are ready
            final Iterator<SelectionKey> it = selector.selectedKeys()
                    .iterator();

            // ensure all keys are processed
            while (it.hasNext()) {
                final SelectionKey key = it.next();
                // Remove the key so that we don't process this
                // OP again
                it.remove();

                // ignore invalid keys
                if (!key.isValid()) {
                    continue;
                }
                try {
                    if (key.isReadable()) {
                        readFromSocket();
                    }
                    // if connected and there's data to write
                    if (key.isWritable() && writePending.get()) {
                        flushWriteBuffer();
                    }
                } catch (final Exception e) {
                    Logger.printStackTrace(e);
                    key.cancel();
                    listener.onServerConnectedChanged(false);
                }
            }
        } else if (selector.isOpen()) {
            /*
             * no key selected: write pending data, on timeout request a
             * reconnect, otherwise try to read.
             */
            if (isSocketConnected()) {
                // A wakeup from writeAndWakeUpSelector can return before the key is writable, so
                // the pending data is written here directly.
                if (writePending.get()) {
                    flushWriteBuffer();
                } else {
                    if(timedOut){
                        // A full idle timeout on a connected channel: the listener decides whether
                        // to reconnect and learns whether this was a long wait.
                        listener.onReconnectRequested(longWait);
                    }else{
                        // Woken early with no key, for example by a second wakeup. Reading nothing
                        // here is reported as a lost connection.
                        readFromSocket();
                    }
                }
            } else {
                listener.onServerConnectedChanged(false);

            }
        }
        // Reset on every normal return, so a long wait covers a single select.
        longWait = false;
        return true; // still connected
    }

    /**
     * 发送数据，并将 SocketChannel 注册设置为 READ 读状态
     *
     * @return true 写成功，false 写失败
     */
    private boolean flushWriteBuffer() {
        // Makes at most two write calls; bytes still left count as a failed write. Re-registering
        // OP_READ ends the write interest set by writeAndWakeUpSelector.
        boolean bResult = true;
        LOG.debug("try to write data to socket channel");
        try {
            socketChannel.write(writeBuffer);
            if (writeBuffer.hasRemaining()) {
                socketChannel.write(writeBuffer);
            }
            if (writeBuffer.hasRemaining()) {
                // Turns a partial send into the failure path, which reports the connection as
                // lost.
                throw new IOException("message not fully written");
            }
            LOG.debug("try to write data to socket channel send message on socket successfully");
            socketChannel.register(selector, SelectionKey.OP_READ);
        } catch (final Exception e) {
            bResult = false;
            Logger.printStackTrace(e);
            listener.onServerConnectedChanged(false);
        } finally {
            // Cleared even on failure so new sends are accepted. Any unsent remainder in
            // writeBuffer is dropped by the next clear.
            writePending.set(false);
        }
        return bResult;
    }


    /**
     * 关闭 SocketChannel 及 Selector 通道
     */
    public boolean closeChannels() {
        boolean result = true;
        // socketChannel 为空时以当前对象加锁
        final Object lock = socketChannel != null ? socketChannel : this;
        // Locking the channel makes writeAndWakeUpSelector either finish its register first or
        // find the channel closed. Closing the selector also wakes a select that is blocked on it.
        synchronized (lock) {
            if (socketChannel != null) {

                try {
                    socketChannel.close();

                } catch (final IOException e) {
                    Logger.printStackTrace(e);
                } finally {
                    // Cleared even if close failed, so isSocketConnected reports false afterwards.
                    socketChannel = null;
                }
            }

            if (selector != null) {
                try {
                    selector.close();
                } catch (final IOException e) {
                    Logger.printStackTrace(e);
                } finally {
                    selector = null;
                }
            }
        }
        return result;
    }

    /**
     * selector timeout, wake up it
     */
    public void wakeUpIfTimedOut() {
        LOG.debug("socket select timeBeforeSelect: " + selectStartTime);
        long nowTime = System.currentTimeMillis();
        LOG.debug("socket select current time: " + nowTime);
        // Wakes the selector only after the select has run selectTimeout ms. processSelect then
        // measures the same elapsed time and treats it as a timeout.
        if ((nowTime - selectStartTime) >= selectTimeout) {
            LOG.debug("time out to wake up");
            if (selector != null) {
                LOG.debug("mSelector != null");
                selector.wakeup();
            }
        } else {
            LOG.debug("No need to wake up");
        }
    }
}
