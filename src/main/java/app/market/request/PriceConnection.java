/*
 * Keeps one framed TCP connection, optionally over TLS, that writes RequestMessage objects and
 * reads payloads that each start with a 4-byte length. sendRequest queues a message and starts a
 * connection thread when none is running. connect opens the socket with retries, runs the
 * reconnect, sendClientAuth and onConnected hooks, then enters run. run writes the synchronized
 * pending queue, reads whole frames into a reusable buffer, hands copies to onDataReceived and
 * sleeps threadSleepTime. close and disconnect share the connected flag, socket and queue with
 * run; clearing the flag or replacing the socket makes the running reader exit.
 */
package app.market.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import hk.com.lanberel.ExtendedApplication;
import global.GlobalHolder;
import app.settings.TaskRunnable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * Subclasses act through the empty hooks below; all settings are public fields, and connectSsl
 * reads host, port and timeouts each time it opens a socket.
 */
public abstract class PriceConnection implements Runnable {
    /**
     * Milliseconds run sleeps between cycles, so a queued message can wait up to this long (300 by
     * default) before it is written.
     */
    public int threadSleepTime = 300;
    public boolean shouldSslSupported = false;

    public String host = "pns7.broker.example";
    public int port = 18011;
    // set from the manual trade-server preferences; used instead of host/port when present
    public String manualDomain = null;
    /**
     * Used only when manualDomain is non-empty and this is above zero; otherwise port applies.
     */
    public int manualPort = 0;
    // seconds
    public int connectTimeout = 15;
    /**
     * Seconds; used as the socket read timeout only when soTimeout is not above zero, and with
     * both at 0 no read timeout is set.
     */
    public int readTimeout = 0;

    public int retryCount = 0;
    public int maxRetryCount = 3;
    /**
     * Set by sendRequest before it starts the thread and cleared by connect on success, exhausted
     * retries or interrupt; volatile so both threads see it.
     */
    public volatile boolean connecting = false;

    /**
     * Seconds to wait for a reply after a write when the message sets no timeout of its own; 0
     * means no deadline.
     */
    public int automaticTimeout = 0;
    public int soTimeout = 0;
    /**
     * Milliseconds; the timeout readHeader restores after its 100 ms poll.
     */
    public int savedSoTimeout = 0;

    public Socket socket = null;
    public boolean connected = false;

    public java.io.BufferedInputStream inputStream = null;
    public java.io.BufferedOutputStream outputStream = null;

    /**
     * sendRequest adds on the caller's thread and run removes from the head on the connection
     * thread; close and disconnect(int) swap in a new empty list, dropping anything not yet
     * written.
     */
    public java.util.List pending_msg_list = null;

    /**
     * Wall-clock milliseconds of the last write and read; the constructor and close set them one
     * hour ahead, disconnect(int) one hour back.
     */
    public long lastUpStreamTime = 0;
    public long lastDownStreamTime = 0;

    /**
     * Counts each frame's payload plus its 4 header bytes.
     */
    public long byteReceived = 0;
    public long msgReceived = 0;

    public Thread thread = null;

    /**
     * Milliseconds used for the plain connect when connectTimeout is not above zero.
     */
    public static int getINITIAL_CONNECTION_TIMEOUT() {
        return 15000;
    }

    /**
     * Builds the message, a blank line, then one stack frame per line; if building throws, a fixed
     * text is returned.
     */
    public static String stackTraceToString(Throwable e) {
        try {
            StringBuilder retValue = new StringBuilder();

            retValue.append(e.getMessage());
            retValue.append("\n");
            retValue.append("\n");

            for (StackTraceElement se : e.getStackTrace()) {
                retValue.append(se.toString());
                retValue.append("\n");
            }

            retValue.append("\n");
            return retValue.toString();
        } catch (Throwable temp) {
            return "Exception Found !";
        }
    }

    public PriceConnection() {

        new Handler(Looper.getMainLooper());
        this.pending_msg_list = Collections.synchronizedList(new ArrayList());
        List testQueue = Collections.synchronizedList(new ArrayList());
        // Starts one hour ahead, the same value close writes.
        this.lastUpStreamTime = (System.currentTimeMillis() + 3600000L);
        this.lastDownStreamTime = (System.currentTimeMillis() + 3600000L);
    }

    public String getDefaultTradeServerAddress() {
        return this.host + ":" + this.port;
    }

    public long getLastUpStreamTime() {
        return this.lastUpStreamTime;
    }

    public long getLastDownStreamTime() {
        return this.lastDownStreamTime;
    }


    public long getMsgReceived() {
        return this.msgReceived;
    }

    public String getTradeDomain() {
        return this.host;
    }

    // Runs on the connection thread: opens the socket (retrying up to maxRetryCount), then reads until closed.
    public boolean connect() {
        // While this thread holds the lock a second caller waits; the connected check then returns
        // true for it instead of opening another socket.
        synchronized (this) {
            if (this.connected) return true;
            while (!connectSsl()) {
                this.retryCount++;
                // With maxRetryCount 3, the first two failures sleep and retry; the third raises
                // retryCount to 3, isBlocked turns true and disconnect(3) reports it, so three
                // attempts are made in all.
                if (isBlocked()) {
                    this.connecting = false;
                    disconnect(3);
                    return false;
                }
                // One second between attempts; an interrupt, such as from close, ends the attempts
                // without disconnect(3).
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    this.connecting = false;
                    return false;
                }
            }
            this.retryCount = 0;
            this.connected = true;
            this.connecting = false;
            // connected is already true, so hooks calling sendRequest only queue, and run writes
            // those messages on its first cycle; a failing hook is printed and the connection
            // still proceeds.
            try {
                reconnect();
                sendClientAuth();
                onConnected();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // run executes outside the lock and blocks this thread until the connection ends, so true
        // comes back only after that.
        run();
        return true;
    }

    public String getServerHost() {
        return this.manualDomain != null && this.manualDomain.length() > 0 ? this.manualDomain : this.host;
    }

    public int getServerPort() {
        // Example: manualDomain set with manualPort 0 gives that domain on the default port 18011.
        return this.manualDomain != null && this.manualDomain.length() > 0 && this.manualPort > 0 ? this.manualPort : this.port;
    }

    // Opens the socket (TLS when shouldSslSupported) to the server; false when it cannot.
    public boolean connectSsl() {
        boolean status = true;
        SslSocketFactory socketFactory = null;
        String host = getServerHost();
        int port = getServerPort();
        try {
            if(this.shouldSslSupported) {
                // The first trustedDomains entry found anywhere in the host as a substring gets a
                // host-specific trust manager; with no match, or enableInit off, the default
                // SslSocketFactory is used.
                if (ExtendedApplication.enableInit) {
                    for (String s : ExtendedApplication.trustedDomains) {
                        host.contains(s);
                        if (host.contains(s)) {

                            TrustManager[] trustManagers = new TrustManager[] { TrustManagers.createTrustManager(host)};

                            socketFactory = new SslSocketFactory(trustManagers);
                            break;
                        }
                    }
                }
                if (socketFactory == null) {
                    socketFactory = new SslSocketFactory();
                }
                // The handshake runs before any stream is opened, so a TLS failure lands in the
                // SSLException branch and returns false.
                this.socket = socketFactory.createSocket(new Socket(), host, port, true);
                ((SSLSocket)this.socket).startHandshake();
                // The session is also checked against the host with the platform's default
                // hostname verifier; a mismatch is thrown as SSLException and handled like a
                // failed handshake.
                if (ExtendedApplication.appConfig.verifyHostName)
                {
                    boolean verifierResult = HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ((SSLSocket)this.socket).getSession());
                    if (!verifierResult) {
                        throw new javax.net.ssl.SSLException("Verifiy Host Failed : " + host + " " + port);
                    }
                }
            } else  {

                this.socket = new Socket();
                // connectTimeout is in seconds: the default 15 gives 15000 ms, and 0 or less falls
                // back to the same 15000 ms.
                this.socket.connect(new InetSocketAddress(host, port), this.connectTimeout > 0 ? this.connectTimeout * 1000 : getINITIAL_CONNECTION_TIMEOUT());
            }
            this.inputStream = new BufferedInputStream(this.socket.getInputStream());
            this.outputStream = new BufferedOutputStream(this.socket.getOutputStream());

            // Seconds, so soTimeout 0 with readTimeout 30 sets 30000 ms.
            int timeout = this.soTimeout > 0 ? this.soTimeout : this.readTimeout;
            if (timeout > 0) {
                this.socket.setSoTimeout(timeout * 1000);
            }
            return status;

        } catch (SSLException e) {
            String strError = e.toString() + new StringBuilder().append(" ").append(stackTraceToString(e)).toString();
            GlobalHolder.getAGlobal();
            e.printStackTrace();
            status = false;
        } catch (Throwable e) {
            String strError = e.toString() + new StringBuilder().append(" ").append(stackTraceToString(e)).toString();
            GlobalHolder.getAGlobal();
            e.printStackTrace();
            status = false;
        }
        // Reached only on failure; an error from closing is ignored so false is still returned.
        try {
            this.socket.close();
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Codes used in this class: 3 when retries run out, 2 on timeout, end of stream or a missed
     * reply deadline, 1 on other IOException, 0 on any other failure.
     */
    public final void disconnect(int errorCode)
    {
        try {
            GlobalHolder.getAGlobal();

            // close runs first, so connected is false and the socket closed before onDisconnected
            // notifies the subclass; errors in either are swallowed.
            close();
            this.pending_msg_list = Collections.synchronizedList(new ArrayList());
            List testQueue = Collections.synchronizedList(new ArrayList());
            onDisconnected(errorCode);


        } catch (Throwable ex) {

        }
        // These values, one hour in the past, replace the one-hour-ahead values close just wrote.
        this.lastUpStreamTime = (System.currentTimeMillis() - 3600000L);
        this.lastDownStreamTime = (System.currentTimeMillis() - 3600000L);
    }


    /**
     * Resetting retryCount lifts the block isBlocked enforces; unlike disconnect(int) it does not
     * call onDisconnected.
     */
    public boolean disconnect() {
        this.retryCount = 0;
        return close();
    }

    // After maxRetryCount failed attempts the connection stays down until disconnect().
    public synchronized boolean isBlocked() {
        // maxRetryCount 0 or less disables the limit, so connect retries until it succeeds or is
        // interrupted.
        return this.maxRetryCount > 0 && this.retryCount >= this.maxRetryCount;
    }

    public boolean close() {
        boolean status = true;
        try {
            this.lastUpStreamTime = (System.currentTimeMillis() + 3600000L);
            this.lastDownStreamTime = (System.currentTimeMillis() + 3600000L);


            // Clearing connected first makes run leave its loop at the next check even if closing
            // the socket fails.
            this.connected = false;

            this.pending_msg_list = Collections.synchronizedList(new ArrayList());
            List testQueue = Collections.synchronizedList(new ArrayList());
            // Each resource is closed in its own try, so a null or already-closed one is printed
            // and the rest still close.
            try {
                this.thread.interrupt();
            } catch (Throwable printStackTrace) {
                printStackTrace.printStackTrace();
            }
            try {
                this.socket.close();
            } catch (Throwable printStackTrace) {
                printStackTrace.printStackTrace();
            }
            try {
                this.inputStream.close();
            } catch (Throwable printStackTrace) {
                printStackTrace.printStackTrace();
            }
            try {
                this.outputStream.close();
            } catch (Throwable printStackTrace) {
                printStackTrace.printStackTrace();
            }
        } catch (Throwable ex) {
            status = false;
            String strError = ex.toString() + new StringBuilder().append(" ").append(stackTraceToString(ex)).toString();
            GlobalHolder.getAGlobal();
            ex.printStackTrace();
        }
        return status;
    }
    // Queues the message; starts the connection thread when not connected.
    public void sendRequest(RequestMessage msg) {
        if (getClass().toString().contains("ManagerV2")) {
            isConnected();
        }
        // No thread is started while connected, while connecting is set, or once retries are
        // exhausted; the message is queued in every case for run to write once a connection is up.
        if (!isConnected() && !this.connecting && !isBlocked())
        {
            this.connecting = true;
            this.thread = new Thread(new TaskRunnable(this, 1));
            this.thread.start();
        }
        if (getClass().toString().contains("ManagerV2")) {
            this.pending_msg_list.size();
        }
        this.pending_msg_list.add(msg);
        if (getClass().toString().contains("ManagerV2")) {
            this.pending_msg_list.size();
        }
    }

    // Polls briefly for the first header byte; returns null when nothing has arrived.
    public final byte[] readHeader()
            throws IOException {
        try {
            // Remembers the configured timeout so every return path can restore it.
            this.savedSoTimeout = this.socket.getSoTimeout();
            this.socket.setSoTimeout(100);
        }
        catch (SocketException e) {
            this.socket.setSoTimeout(this.savedSoTimeout);
            return null;
        }
        byte[] tmpContent = new byte[4];
        try {
            // Waits at most 100 ms for the first byte; a timeout means no frame has started, so
            // the timeout is restored and null returned.
            tmpContent[0] = ((byte)this.inputStream.read());

        } catch (SocketTimeoutException e) {
            this.socket.setSoTimeout(this.savedSoTimeout);
            return null;
        }
        try {
            // Once a frame has begun, the other three bytes are read under the normal timeout; a
            // failure restores it and is rethrown to run.
            this.socket.setSoTimeout(this.savedSoTimeout);
            tmpContent[1] = ((byte)this.inputStream.read());
            tmpContent[2] = ((byte)this.inputStream.read());
            tmpContent[3] = ((byte)this.inputStream.read());
            return tmpContent;
        } catch (Throwable ex) {
            this.socket.setSoTimeout(this.savedSoTimeout);
            throw ex;
        }
    }

    public boolean isConnected()
    {
        return this.connected;
    }
    public long getByteReceived() {
        return this.byteReceived;
    }


    @Override
    public final void run()
    {
        // the socket this reader serves: a reader left over from a closed connection stops and touches no newer one
        Socket ownSocket = this.socket;
        try
        {
            int messageBufLen = 256000;
            byte[] contentBuf = new byte[messageBufLen];

            byte[] headerBuf = new byte[4];

            long startWaitTime = 0;
            int waitTimeout = 0;

            while (this.connected && this.socket == ownSocket) {

                String logText =   String.format("Number of Message To Write : %d ", new Object[] { Integer.valueOf(0) });
                // Every queued message is written before any reading; updateHeader runs again just
                // before the header bytes go out.
                while (this.pending_msg_list.size() > 0) {
                    RequestMessage msg = (RequestMessage)this.pending_msg_list.remove(0);
                    Object[] args = {Integer.valueOf(msg.getByteContent().length)};
                    logText =   String.format("Writing Message With Length Started : %d ", args);
                    msg.updateHeader();

                    this.outputStream.write(msg.getByteHeader());
                    this.outputStream.write(msg.getByteContent());

                    int i = msg.getByteContent().length;
                    String strMsgTitle = "";
                    if(i > 0) {
                        strMsgTitle = new String(msg.getByteContent(), 0, i);
                        strMsgTitle.startsWith("J");
                    }

                    this.lastUpStreamTime = System.currentTimeMillis();

                    logText = String.format("Writing Message With Length Completed : %d ", new Object[] { Integer.valueOf(msg.getByteContent().length) });

                    // Reply deadline in ms from the message's timeout, else automaticTimeout, both
                    // seconds; across a batch the largest wins, so 5 and 10 give 10000, and the
                    // clock restarts at each write.
                    int m = (msg.getMessageTimeout() > 0 ? msg.getMessageTimeout() : this.automaticTimeout) * 1000;
                    if ((m > 0) && (m > waitTimeout)) waitTimeout = m;
                    if (waitTimeout > 0) startWaitTime = System.currentTimeMillis();
                    try
                    {
                        String msgTitle = ((ApiRequest)msg).getRequestMessage().a_type;
                    }
                    catch (Throwable localThrowable1) {}
                }
                // One flush per cycle pushes the whole batch through the buffered stream.
                this.outputStream.flush();
                if (this.shouldSslSupported) {
                    // In TLS mode a frame is detected by the 100 ms header poll instead of
                    // available(); null means nothing arrived.
                    headerBuf = readHeader();

                }
                // Each message starts with a 4-byte little-endian length header
                while (this.inputStream.available() >= 4 || (this.shouldSslSupported && headerBuf != null)) {
                    try {
                        int availableBefore = this.inputStream.available();
                        String in =   String.format("Number of byte waiting to Read Started : %d ", new Object[] { Integer.valueOf(availableBefore) });
                        // The plain path reads the header here after available() showed at least 4
                        // bytes; the TLS path already holds it from readHeader.
                        if (!this.shouldSslSupported) {
                            this.inputStream.read(headerBuf, 0, 4);
                        }
                        int availableAfter = this.inputStream.available();
                        String out = String.format("Number of byte waiting to Read Completed : %d ", new Object[] { Integer.valueOf(availableAfter) });
                    }
                    catch (java.net.SocketTimeoutException e)
                    {
                        String strError = e.toString() + new StringBuilder().append(" ").append(stackTraceToString(e)).toString();
                        GlobalHolder.getAGlobal();
                        disconnect(2);
                        return;
                    }
                    String headerStr = new String(headerBuf, "UTF-8");
                    // Any incoming frame counts as the reply: one arriving after the deadline
                    // drops the connection with code 2, otherwise the deadline is cleared.
                    if (waitTimeout > 0) {
                        long diff = System.currentTimeMillis() - startWaitTime;
                        if (diff > waitTimeout) {
                            disconnect(2);
                            return;
                        }
                    }
                    waitTimeout = 0;

                    int messageContentLen = 0;
                    if (!this.shouldSslSupported) {
                        // Little-endian: hex bytes 10 27 00 00 give 0x2710 = 10000; the TLS branch
                        // adds instead of ORing, which gives the same value because the shifted
                        // bytes never overlap.
                        messageContentLen = headerBuf[0] & 0xFF | (headerBuf[1] & 0xFF) << 8 | (headerBuf[2] & 0xFF) << 16 | (headerBuf[3] & 0xFF) << 24;
                    }
                    else if (headerBuf != null) {
                        messageContentLen = (headerBuf[0] & 0xFF) + ((headerBuf[1] & 0xFF) << 8) + ((headerBuf[2] & 0xFF) << 16) + ((headerBuf[3] & 0xFF) << 24);
                    }
                    // A frame over 256000 bytes gets a buffer of exactly its size, and the next
                    // frame of 256000 or fewer shrinks it back; 300000 then 1000 bytes reallocates
                    // twice.
                    if (messageContentLen > messageBufLen) {
                        if (contentBuf.length < messageContentLen) {
                            contentBuf = new byte[messageContentLen];
                        }
                    } else if (contentBuf.length > messageBufLen) {
                        contentBuf = new byte[messageBufLen];
                    }
                    int readResult;
                    try
                    {
                        String readStarted = String.format("Read Message Content with Length Started : %d ", new Object[] { Integer.valueOf(inputStream.available()) });

                        // One read may return fewer bytes than asked; the loop below reads the
                        // rest.
                        readResult = this.inputStream.read(contentBuf, 0, messageContentLen);

                        String readCompleted = String.format("Read Message Content with Length Completed : %d ", new Object[] { Integer.valueOf(inputStream.available()) });
                    } catch (SocketTimeoutException e) {
                        String strError = e.toString() + new StringBuilder().append(" ").append(stackTraceToString(e)).toString();
                        GlobalHolder.getAGlobal();
                        disconnect(2);
                        // disconnect has already cleared connected, so the outer loop does not run
                        // again.
                        break;
                    }
                    if (readResult == -1) {
                        disconnect(2);
                        return;
                    }
                    this.lastDownStreamTime = System.currentTimeMillis();

                    // Each partial read refreshes lastDownStreamTime; end of stream or a timeout
                    // mid-frame drops the connection with code 2.
                    int totalBytesRead = readResult;
                    while (totalBytesRead < messageContentLen) {
                        try {
                            int read = this.inputStream.read(contentBuf, totalBytesRead, messageContentLen - totalBytesRead);
                            if (read != -1) {
                                totalBytesRead += read;
                            } else {
                                this.disconnect(2);
                                return;
                            }
                        } catch (java.net.SocketTimeoutException e) {
                            String strError = e.toString() + new StringBuilder().append(" ").append(stackTraceToString(e)).toString();
                            GlobalHolder.getAGlobal();
                            this.disconnect(2);
                            return;
                        }

                        this.lastDownStreamTime = System.currentTimeMillis();
                    }
                    msgReceived += 1L;
                    try {
                        // The handler gets a copy of exactly the payload because contentBuf is
                        // reused for the next frame; a handler exception is printed and reading
                        // goes on.
                        onDataReceived(messageContentLen, Arrays.copyOf(contentBuf, messageContentLen));
                    } catch (Throwable ev) {
                        String strError = ev.toString() + new StringBuilder().append(" ").append(stackTraceToString(ev)).toString();
                        GlobalHolder.getAGlobal();
                        ev.printStackTrace();
                    }

                    // A 100-byte payload adds 104.
                    byteReceived += messageContentLen + 4;
                    if (this.shouldSslSupported) {
                        // Polls for the next header so frames already waiting are handled in this
                        // same cycle.
                        headerBuf = readHeader();

                    }
                }
                // With no frame read, the deadline is still checked, so a reply that never comes
                // ends the connection with code 2.
                if (waitTimeout > 0)
                {
                    long diff = System.currentTimeMillis() - startWaitTime;
                    if (diff > waitTimeout)
                    {
                        disconnect(2);
                        return;
                    }
                }
                // close interrupts the connection thread, so when run is on it this sleep can
                // throw into the Throwable handler below.
                Thread.sleep(this.threadSleepTime);
            }
            return;
        }
        catch (java.io.IOException e)
        {
            String strError = e.toString() + new StringBuilder().append(" ").append(stackTraceToString(e)).toString();
            GlobalHolder.getAGlobal();
            // Only the reader of the current, still-connected socket disconnects; a reader left
            // from an older connection exits without touching the new one.
            if (this.connected && this.socket == ownSocket) {
                disconnect(1);
                e.printStackTrace();
            }

            String eventName = "Connection";
            String message = "Connection_S : " + stackTraceToString(e);
            Log.e(eventName, message);

            return;
        }
        catch (Throwable e)
        {
            String strError = e.toString() + new StringBuilder().append(" ").append(stackTraceToString(e)).toString();
            GlobalHolder.getAGlobal();
            // Same ownership check, reporting code 0 for failures that are not I/O.
            if (this.connected && this.socket == ownSocket) {
                disconnect(0);
            }
            e.printStackTrace();
        }
    }

    public void setAutomaticTimeout(int automaticTimeout)
    {
        this.automaticTimeout = automaticTimeout;
    }

    /**
     * Read by connectSsl when opening and by run every cycle to choose how headers are read.
     */
    public void setShouldSSLSupported(boolean shouldSslSupported)
    {
        this.shouldSslSupported = shouldSslSupported;
    }

    /**
     * Seconds; takes precedence over readTimeout at the next connect.
     */
    public void setSoTimeout(int timeout)
    {
        this.soTimeout = timeout;
    }

    // One whole frame's payload, on the connection thread.
    public void onDataReceived(int length, byte[] data) {
        // By default the payload goes to onMessageReceived unchanged.
        onMessageReceived(length, data);
    }

    public void onMessageReceived(int paramInt, byte[] paramArrayOfByte) {
    }

    public void onConnected() {
    }

    /**
     * Forwards the code to onConnectionError; disconnect(int) calls this after close, while
     * disconnect() never does.
     */
    public void onDisconnected(int error) {
        onConnectionError(error);
    }

    public void onConnectionError(int error) {
    }

    // Called on each (re)connection before the pending queue is written; subclasses put their login at its head.
    public void reconnect() {
    }

    // Called on each (re)connection; the trading session re-authenticates a logged-in session.
    public void sendClientAuth() {
    }

    public void setThreadSleepTime(int threadSleepTime) {
        this.threadSleepTime = threadSleepTime;
    }

}
