/*
 * Abstract base holding only a public socket address for subclasses.
 */
package app.ads;

import java.net.InetSocketAddress;

public abstract class BaseSocketClient {
    public InetSocketAddress address;
}
