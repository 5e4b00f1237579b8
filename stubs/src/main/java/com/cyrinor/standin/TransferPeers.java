/* Stand-in of the remote peers of the transports (FTP, SFTP and HTTP servers, which are not in the repository):
   in-process servers on this machine that the run itself starts, each serving a folder: an FTP server (Apache
   FtpServer), an SFTP server (Apache MINA SSHD) and an HTTP server (the JDK's). They listen on the host of the
   server setting standin.peers.host (localhost if unset) on a free port, which their start gives, and let in
   the user with the password given (the SFTP server also the keys of an authorized keys file, if one is given;
   the HTTP server everybody if no user is given, else through basic authentication). The HTTP server answers a
   GET or POST of a path with the file of that path in its folder, named in a Content-Disposition header (404
   if there is none). A workspace is a new temporary folder, empty or with a copy of a folder, so that a run
   can move the files of its example without changing the example; getFiles lists what a folder holds. A pipeline makes the peers with
   'create Peers instance com.cyrinor.standin.TransferPeers' and stops them with 'call Peers:stop'. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class TransferPeers
{
    private final List<AutoCloseable> running = new ArrayList<>();

    /** The host that the peers listen on. */
    public String getHost()
    {
        return ConfigurationMgr.getServerString("standin.peers.host", "localhost");
    }

    /** A new empty temporary folder. */
    public String getWorkspace() throws IOException
    {
        return Files.createTempDirectory("transport").toString();
    }

    /** The files of the folder and its subfolders, by path within the folder, in order. */
    public List<String> getFiles(String folder) throws IOException
    {
        Path root = Path.of(folder);
        try (Stream<Path> paths = Files.walk(root))
        {
            return paths.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace('\\', '/')).sorted()
                            .collect(Collectors.toList());
        }
    }

    /** A new temporary folder with a copy of the folder's files and folders. */
    public String getWorkspace(String folder) throws IOException
    {
        Path source = Path.of(folder);
        Path target = Files.createTempDirectory("transport");
        try (Stream<Path> paths = Files.walk(source))
        {
            for (Path p : (Iterable<Path>)paths::iterator)
            {
                Path copy = target.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p))
                {
                    Files.createDirectories(copy);
                }
                else
                {
                    Files.copy(p, copy);
                }
            }
        }
        return target.toString();
    }

    /** Starts an FTP server whose user has the folder as home directory; gives its port. */
    public int startFtp(String folder, String user, String password) throws FtpException
    {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(getHost());
        listener.setPort(0);
        serverFactory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(Path.of(folder).toAbsolutePath().toString());
        account.setAuthorities(List.of(new WritePermission()));
        users.save(account);
        serverFactory.setUserManager(users);
        FtpServer server = serverFactory.createServer();
        server.start();
        running.add(server::stop);
        return ((DefaultFtpServer)server).getListener("default").getPort();
    }

    /** Starts an SFTP server whose root is the folder; gives its port. */
    public int startSftp(String folder, String user, String password, String authorizedKeys) throws IOException
    {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost(getHost());
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
        if (authorizedKeys != null)
        {
            server.setPublickeyAuthenticator(new AuthorizedKeysAuthenticator(Path.of(authorizedKeys)));
        }
        server.setFileSystemFactory(new VirtualFileSystemFactory(Path.of(folder).toAbsolutePath()));
        server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        server.start();
        running.add(server::stop);
        return server.getPort();
    }

    /** Starts an HTTP server of the folder's files; gives its port. */
    public int startHttp(String folder, String user, String password) throws IOException
    {
        Path root = Path.of(folder).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(getHost(), 0), 0);
        HttpContext context = server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file))
            {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] content = Files.readAllBytes(file);
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + file.getFileName() + "\"");
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(content);
            }
        });
        if (user != null)
        {
            context.setAuthenticator(new BasicAuthenticator("transport")
            {
                @Override
                public boolean checkCredentials(String name, String secret)
                {
                    return user.equals(name) && password.equals(secret);
                }
            });
        }
        server.start();
        running.add(() -> server.stop(0));
        return server.getAddress().getPort();
    }

    /** Stops the peers that were started. */
    public void stop()
    {
        for (AutoCloseable peer : running)
        {
            try
            {
                peer.close();
            }
            catch(Exception e)
            {
                throw new IllegalStateException(e);
            }
        }
        running.clear();
    }
}
