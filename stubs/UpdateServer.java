// Stand-in for the update server (updates.example) that opt.Options.checkVersion asks for
// version.php and changes.php over http, and g3_tpledit.jar over https. It answers a GET with the
// file at the request's path under FOLDER, or 404 where there is none, on 127.0.0.1 only.
// Start: java stubs/UpdateServer.java PORT FOLDER KEYSTORE
// KEYSTORE is a PKCS12 file (password changeit) whose key's certificate names updates.example.
// The program reaches it through the JVM's proxy settings, with no code change: http requests
// come as a GET with the whole URL, https ones as a CONNECT, after which this speaks TLS:
// java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -Dhttps.proxyHost=127.0.0.1
//      -Dhttps.proxyPort=PORT -Djavax.net.ssl.trustStore=KEYSTORE
//      -Djavax.net.ssl.trustStorePassword=changeit -jar target/g3_tpledit.jar
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args[1]);
        char[] password = "changeit".toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(args[2]), password), password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("Update server stand-in on 127.0.0.1:" + args[0] + ", serving " + folder);
        while (true) {
            try (Socket socket = server.accept()) {
                String request = head(socket.getInputStream());
                Socket served = socket;
                if (request.startsWith("CONNECT ")) {
                    socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                    served = tls.getSocketFactory().createSocket(socket, null, false);
                    request = head(served.getInputStream());
                }
                // Through a proxy a GET carries the whole URL; only its path counts.
                String path = URI.create(request.split(" ")[1]).getPath();
                Path file = folder.resolve(path.substring(1));
                boolean found = Files.isRegularFile(file);
                byte[] body = found ? Files.readAllBytes(file) : new byte[0];
                OutputStream out = served.getOutputStream();
                out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes());
                out.write(body);
                out.flush();
                served.close();
                System.out.println((served == socket ? "http " : "https ") + path + " -> " + (found ? 200 : 404));
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    /** Reads a request's head, up to the blank line after its headers. */
    static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0;) {
            head.append((char) b);
        }
        return head.toString();
    }
}
