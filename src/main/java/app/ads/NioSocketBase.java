package app.ads;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * Non-blocking socket driven by a Selector: the selector loop calls onConnectable, onReadable and
 * onWritable with the key it got, and the subclass sees the data through onSend (before a write),
 * onReceive (after a read) and onFlush (when a queued write has gone out).
 */
public abstract class NioSocketBase {

    private static final int BUFFER_SIZE = 20000;

    protected final SocketChannel channel;
    protected final Selector selector;
    protected InetSocketAddress serverAddress;
    private final ByteBuffer receiveBuffer = ByteBuffer.allocate(BUFFER_SIZE);
    private ByteBuffer pendingBuffer;
    private boolean disposed;

    public NioSocketBase(InetSocketAddress address, Selector selector) throws Exception {
        this.channel = SocketChannel.open();
        this.channel.configureBlocking(false);
        this.selector = selector;
        this.serverAddress = address;
    }

    public NioSocketBase(SocketChannel channel, Selector selector) {
        this.channel = channel;
        this.selector = selector;
    }

    protected abstract void onSend(ByteBuffer buffer) throws Exception;

    protected abstract void onReceive(ByteBuffer buffer) throws Exception;

    protected abstract void onFlush(ByteBuffer buffer) throws Exception;

    protected abstract void onDisconnect();

    /**
     * False closes the connection once a queued write has been flushed.
     */
    protected abstract boolean isKeepAlive();

    public void connect() throws Exception {
        if (channel.connect(serverAddress)) {
            startReceiving();
        } else {
            channel.register(selector, SelectionKey.OP_CONNECT, this);
        }
    }

    public void onConnectable() {
        try {
            if (channel.finishConnect()) {
                startReceiving();
            } else {
                dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispose();
        }
    }

    protected void startReceiving() throws Exception {
        if (channel.isBlocking()) {
            channel.configureBlocking(false);
        }
        channel.register(selector, SelectionKey.OP_READ, this);
    }

    public void onReadable(SelectionKey key) {
        try {
            receiveBuffer.clear();
            int bytesRead = channel.read(receiveBuffer);
            if (bytesRead > 0) {
                receiveBuffer.flip();
                onReceive(receiveBuffer);
            } else if (bytesRead < 0) {
                dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispose();
        }
    }

    /**
     * Writes what the channel takes now; the rest is queued and sent when the channel is
     * writable. Returns true when everything went out at once.
     */
    public boolean write(ByteBuffer buffer) throws Exception {
        onSend(buffer);
        if (pendingBuffer != null) {
            ByteBuffer merged = ByteBuffer.allocate(pendingBuffer.remaining() + buffer.remaining());
            merged.put(pendingBuffer);
            merged.put(buffer);
            merged.flip();
            pendingBuffer = merged;
            return false;
        }
        while (buffer.hasRemaining()) {
            if (channel.write(buffer) == 0) {
                break;
            }
        }
        if (buffer.hasRemaining()) {
            pendingBuffer = ByteBuffer.allocate(buffer.remaining());
            pendingBuffer.put(buffer);
            pendingBuffer.flip();
            channel.register(selector, SelectionKey.OP_WRITE, this);
            return false;
        }
        return true;
    }

    public void onWritable(SelectionKey key) {
        try {
            if (pendingBuffer != null) {
                channel.write(pendingBuffer);
                if (pendingBuffer.hasRemaining()) {
                    return;
                }
                ByteBuffer flushed = pendingBuffer;
                pendingBuffer = null;
                onFlush(flushed);
            }
            if (isKeepAlive()) {
                startReceiving();
            } else {
                dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispose();
        }
    }

    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        onDisconnect();
    }
}
