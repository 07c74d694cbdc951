package host;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ServerProperties;
import org.glassfish.jersey.servlet.ServletContainer;

/**
 * Stands in for the host platform's web server: Jetty with the Jersey servlet serving the
 * project's actions (com.engine.jucailin.web) under /api/*, on the port of the setting KQ_PORT
 * (8080). Start it through stubs/db.sh, which points RecordSet at a database.
 */
public class HostServer {

    public static Server start(int port) throws Exception {
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder jersey = new ServletHolder(new ServletContainer() {
            @Override
            public void service(HttpServletRequest request, HttpServletResponse response)
                    throws ServletException, IOException {
                // Jetty reads form parameters only before the body is taken as a stream, which
                // Jersey does; the actions read them through ParamUtil
                request.getParameterMap();
                super.service(request, response);
            }
        });
        context.addServlet(jersey, "/api/*");
        jersey.setInitParameter(ServerProperties.PROVIDER_PACKAGES, "com.engine.jucailin.web");
        Server server = new Server(port);
        server.setHandler(context);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        String port = System.getenv("KQ_PORT");
        start(port == null ? 8080 : Integer.parseInt(port)).join();
    }
}
