/*
 * SSLSocketFactory decorator that forwards every socket creation to a wrapped factory, then
 * restricts SSL sockets to TLSv1.2 only; cipher suite queries pass straight through.
 * RetrofitConnector installs it on devices below API 22.
 */
package com.mingle.inbox.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {

    /**
     * Shared array given to each socket; enabling only TLSv1.2 switches off the older protocol
     * versions on that socket.
     */
    private static final String[] TLS12_PROTOCOLS = { "TLSv1.2" };
    /**
     * Package-private wrapped factory that does the actual socket creation.
     */
    final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an existing connected socket, and autoClose is passed
        // through unchanged.
        Socket newSocket = delegate.createSocket(s, host, port, autoClose);
        return applyTls12Protocols(newSocket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket newSocket = delegate.createSocket(host, port);
        return applyTls12Protocols(newSocket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket newSocket = delegate.createSocket(host, port, localHost, localPort);
        return applyTls12Protocols(newSocket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket newSocket = delegate.createSocket(host, port);
        return applyTls12Protocols(newSocket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket newSocket = delegate.createSocket(address, port, localAddress, localPort);
        return applyTls12Protocols(newSocket);
    }

    /**
     * Non-SSL sockets are returned as they are; an SSL socket gets TLSv1.2 as its only enabled
     * protocol. Every createSocket overload routes its result through here.
     */
    private Socket applyTls12Protocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS12_PROTOCOLS);
        }
        return socket;
    }

}
