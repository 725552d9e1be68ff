// Stand-in for the installer portal (not the real one): runs Portal by itself on 127.0.0.1:7690 until stopped.
package portal;

public class PortalMain {
    public static void main(String[] args) throws Exception {
        Portal portal = new Portal(args.length > 0 ? Integer.parseInt(args[0]) : 7690);
        portal.start();
        System.out.println("portal stand-in on " + Portal.HOST + ":" + portal.port);
        Thread.currentThread().join();
    }
}
