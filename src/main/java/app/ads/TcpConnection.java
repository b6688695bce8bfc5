/*
 * Socket connection over NioSocketBase with empty send, flush and disconnect hooks. It reports
 * itself as keep-alive and re-arms receiving after every receive.
 */
package app.ads;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class TcpConnection extends NioSocketBase {

    public TcpConnection(InetSocketAddress address, Selector selector) throws Exception {
        super(address, selector);
    }

    public TcpConnection(SocketChannel channel, Selector selector) {
        super(channel, selector);
    }

    @Override
    protected void onSend(ByteBuffer buffer) throws Exception {
    }

    @Override
    protected void onReceive(ByteBuffer buffer) throws Exception {
        // The received buffer's contents are not read; the only action is calling startReceiving
        // again.
        startReceiving();
    }

    @Override
    protected void onFlush(ByteBuffer buffer) throws Exception {
    }

    @Override
    protected void onDisconnect() {
    }

    @Override
    protected boolean isKeepAlive() {
        return true;
    }
}
