// Stand-in for the home box (not the real box): starts it by itself on 127.0.0.1 and runs until killed.
package box;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Usage: BoxMain [data.json [udpPort [httpPort]]]; without arguments the shipped box/box_data.json on 15263/7681. */
public class BoxMain {
    public static void main(String[] args) throws Exception {
        String data = args.length > 0 ? new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)
                : BoxState.readResource("/box/box_data.json");
        int udp = args.length > 1 ? Integer.parseInt(args[1]) : 15263;
        int http = args.length > 2 ? Integer.parseInt(args[2]) : 7681;
        Box box = new Box(data, udp, http);
        box.start();
        System.out.println("home box stand-in " + box.uid() + " (alias " + box.alias() + ")");
        System.out.println("  UDP discovery   udp://" + Box.HOST + ":" + udp);
        System.out.println("  login, images   http://" + Box.HOST + ":" + http + "/access_token, /images/<node>/<data>/<n>.jpg");
        System.out.println("  websocket       ws://" + Box.HOST + ":" + http + "/connection?access_token=<token> (v2)");
        Runtime.getRuntime().addShutdownHook(new Thread(box::stop));
        Thread.currentThread().join();
    }
}
