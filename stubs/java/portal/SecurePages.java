package portal;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * STAND-IN part of the portal's replacement: the portal's pages over HTTPS. The app's https://
 * requests reach them through the JVM setting https.proxyHost / https.proxyPort, whatever host
 * they name: this proxy answers CONNECT and joins the tunnel to an HTTPS server holding the pages.
 * Its certificate, for www.portal.example, is made here once a run with the JDK's keytool and signs
 * itself; clientSocketFactory() trusts it, as a device trusts the real portal's.
 */
final class SecurePages {

    static final String HOST = "www.portal.example";
    private static SSLContext tls;

    private final HttpsServer server;
    private final ServerSocket proxy;

    SecurePages(Consumer<HttpServer> pages) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        pages.accept(server);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    /** The port of the CONNECT proxy in front of the HTTPS server. */
    int proxyPort() {
        return proxy.getLocalPort();
    }

    void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    static SSLSocketFactory clientSocketFactory() throws IOException {
        return tls().getSocketFactory();
    }

    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                char[] password = "portal".toCharArray();
                Path store = Files.createTempDirectory("portal-tls").resolve("portal.p12");
                Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "portal", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                        "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                        "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", new String(password))
                        .redirectErrorStream(true).start();
                String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool: " + output);
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, password);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                tls = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "portal-https");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Reads the CONNECT request, answers it and passes bytes both ways until either side ends. */
    private void tunnel(Socket client) {
        try (Socket buyer = client; Socket pages = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            String request = head(buyer.getInputStream());
            OutputStream answer = buyer.getOutputStream();
            if (!request.startsWith("CONNECT ")) {
                answer.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            answer.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            answer.flush();
            daemon(() -> pass(pages, buyer));
            pass(buyer, pages);
        } catch (IOException ended) {
            // the buyer or the server went away
        }
    }

    /** The request line and headers, read a byte at a time so that nothing after them is taken. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            if (head.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) {
                break;
            }
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    private static void pass(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ended) {
            // the other side closed
        }
    }
}
