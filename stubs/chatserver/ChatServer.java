/*
 * Stand-in for the app's chat server (a.chatserver.example), which can't be had: XMPP on 127.0.0.1:5222
 * with the server's own services (expiry., dating., profile., xtra., content., absence.), chat rooms on
 * conference., and the HTTP registration page on 127.0.0.1:9090. Everything it answers is built from
 * what clients sent it; the state lives in memory while it runs. Billing stays unpaid: an account
 * starts expired with 0 points, and only a test's own call to extend or addPoints changes that.
 */
package chatserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ChatServer {
    public static final String HOST = "a.chatserver.example";
    static final String CONFERENCE = "conference." + HOST;
    static final String MUC_USER = "http://jabber.org/protocol/muc#user";
    static final String MUC_ADMIN = "http://jabber.org/protocol/muc#admin";
    static final int PAGE = 10;
    static final int COST = 50;
    static final int MAX_PHOTO = 10;
    static final int MAX_BLOG_PHOTO = 3;
    static final String[] PROFILE = {"name", "hobby", "comment", "bday", "sex", "location", "marriage",
            "skin", "height", "job", "purpose", "hair", "build"};
    static final String[] DATING = {"sex", "age", "hair", "purpose", "location", "marriage", "skin", "build", "job"};

    static final class Account {
        String nick;
        String password;
        final Map<String, String> profile = new HashMap<String, String>();
        final Map<String, String> roster = new LinkedHashMap<String, String>();
        Map<String, Integer> dating;
        String status = "";
        long expiry;
        int points;
        int profilePhoto;
    }

    static final class Photo {
        int id;
        String owner;
        String title;
        String desc;
        String image;
        int[] crop;
        final Map<String, Integer> rates = new HashMap<String, Integer>();

        int rate() {
            int sum = 0;
            for (int r : rates.values()) {
                sum += r;
            }
            return rates.isEmpty() ? 0 : Math.round((float) sum / rates.size());
        }
    }

    static final class Blog {
        int id;
        String owner;
        String title;
        String text;
        long date;
        String image;
        final List<String[]> comments = new ArrayList<String[]>();
    }

    static final class Room {
        String name;
        String owner;
        String subject = "";
        boolean passwordProtected;
        String secret;
        int maxUsers;
        final Set<String> outcasts = new LinkedHashSet<String>();
        final Map<String, Session> occupants = new LinkedHashMap<String, Session>();

        String jid() {
            return name + "@" + CONFERENCE;
        }
    }

    final class Session extends Thread {
        final Socket socket;
        Writer out;
        Account account;
        boolean available;

        Session(Socket socket) {
            this.socket = socket;
            setDaemon(true);
        }

        String user() {
            return account.nick.toLowerCase();
        }

        synchronized void send(Object stanza) {
            try {
                out.write(stanza.toString());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        public void run() {
            try {
                out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                Node.StreamReader in = new Node.StreamReader(new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)));
                Node stanza;
                while ((stanza = in.next()) != null) {
                    if (stanza.name.equals("stream:stream")) {
                        Thread.sleep(50);
                        // The stream header in this stub has no id attribute, and no stream
                        // features follow it. A standard XMPP server gives every stream an id.
                        // Also, when the socket ends, the stub only closes it and never writes a
                        // closing </stream:stream> tag.
                        send("<?xml version='1.0'?>" + new Node("stream:stream").set("xmlns", "jabber:client")
                                .set("xmlns:stream", "http://etherx.jabber.org/streams").set("from", HOST).startTag());
                    } else {
                        handle(this, stanza);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the client went away
            } finally {
                signOff(this);
                close();
            }
        }
    }

    private final int xmppPort;
    private final int httpPort;
    private ServerSocket listener;
    private HttpServer http;
    private Thread acceptor;
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    private final List<Photo> photos = new ArrayList<Photo>();
    private final List<Blog> blogs = new ArrayList<Blog>();
    private final List<Node> events = new ArrayList<Node>();
    private final List<String> invites = new ArrayList<String>();
    private final List<String> downloads = new ArrayList<String>();
    private int nextId = 1;

    public ChatServer(int xmppPort, int httpPort) {
        this.xmppPort = xmppPort;
        this.httpPort = httpPort;
    }

    public static void main(String[] args) throws IOException {
        new ChatServer(5222, 9090).start();
        System.out.println("stand-in chat server: XMPP on 127.0.0.1:5222, registration on 127.0.0.1:9090");
    }

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        // A port just given up, by stop() or by the JVM before, may take a moment to be free again.
        for (int tries = 0; ; tries++) {
            try {
                if (!listener.isBound()) {
                    listener.bind(new InetSocketAddress(loopback, xmppPort));
                }
                http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
                break;
            } catch (BindException e) {
                if (tries == 50) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException stopped) {
                    throw e;
                }
            }
        }
        http.createContext("/plugins/register/buzzme", this::register);
        http.start();
        acceptor = new Thread("xmpp-accept") {
            public void run() {
                try {
                    while (true) {
                        new Session(listener.accept()).start();
                    }
                } catch (IOException e) {
                    // stopped
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        listener.close();
        // The port is free only once the thread waiting in accept() has left it.
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
        synchronized (this) {
            for (Session session : new ArrayList<Session>(sessions.values())) {
                session.close();
            }
        }
    }

    /** Billing: a test's own call extends an account by days. */
    public synchronized void extend(String user, int days) {
        Account account = accounts.get(user.toLowerCase());
        account.expiry = Math.max(account.expiry, System.currentTimeMillis()) + days * 86400000L;
    }

    /** Billing: a test's own call adds points to an account. */
    public synchronized void addPoints(String user, int points) {
        accounts.get(user.toLowerCase()).points += points;
    }

    /** For tests: a copy of an account's profile fields, or null when there is no such account. */
    public synchronized Map<String, String> profile(String user) {
        Account account = accounts.get(user.toLowerCase());
        return account == null ? null : new HashMap<String, String>(account.profile);
    }

    // ---- registration over HTTP

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        Node answer = new Node("register");
        synchronized (this) {
            String nick = params.get("username");
            String password = params.get("password");
            if (nick == null || nick.length() == 0 || password == null || password.length() == 0) {
                answer.set("type", "error").text("Nickname dan password harus diisi");
            } else if (accounts.containsKey(nick.toLowerCase())) {
                answer.set("type", "error").text("Nickname " + nick + " sudah dipakai");
            } else {
                Account account = new Account();
                account.nick = nick;
                account.password = password;
                String[] fields = {"realname", "name", "about", "comment", "hobby", "hobby", "bday", "bday",
                        "sex", "sex", "location", "location", "marriage", "marriage", "skin", "skin",
                        "height", "height", "job", "job", "purpose", "purpose", "hair", "hair", "build", "build"};
                for (int i = 0; i < fields.length; i += 2) {
                    String value = params.get(fields[i]);
                    account.profile.put(fields[i + 1], value == null ? "" : value);
                }
                accounts.put(nick.toLowerCase(), account);
                event("Member baru", nick + " bergabung", "ffcc00", "000000");
                answer.set("type", "result").text("Registrasi " + nick + " berhasil");
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The app writes every character outside [0-9A-Za-z] as % and its hex code. */
    static String decode(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '%' && i + 2 < value.length()) {
                out.append((char) Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    // ---- stanzas

    synchronized void handle(Session session, Node stanza) {
        if (stanza.name.equals("iq")) {
            iq(session, stanza);
        } else if (session.account == null) {
            return;
        } else if (stanza.name.equals("presence")) {
            presence(session, stanza);
        } else if (stanza.name.equals("message")) {
            message(session, stanza);
        }
    }

    private synchronized void signOff(Session session) {
        if (session.account == null || sessions.get(session.user()) != session) {
            return;
        }
        sessions.remove(session.user());
        for (Room room : new ArrayList<Room>(rooms.values())) {
            if (room.occupants.get(session.user()) == session) {
                leaveRoom(room, session.user());
            }
        }
        if (session.available) {
            session.available = false;
            broadcastPresence(session, "unavailable");
        }
    }

    static Node reply(Node iq, String type, Node query) {
        Node reply = new Node("iq").set("type", type).set("id", iq.get("id"));
        return query == null ? reply : reply.add(query);
    }

    static Node query(Node iq) {
        Node query = iq.child("query");
        return new Node("query").set("xmlns", query == null ? "" : query.get("xmlns"));
    }

    static String jid(String user) {
        return user + "@" + HOST;
    }

    static String userOf(String jid) {
        int at = jid.indexOf('@');
        return (at < 0 ? jid : jid.substring(0, at)).trim().toLowerCase();
    }

    static String date(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(millis));
    }

    private void event(String title, String desc, String darkColor, String textColor) {
        events.add(0, new Node("ev").set("dcolor", darkColor).set("tcolor", textColor).add("title", title).add("desc", desc));
        if (events.size() > PAGE) {
            events.remove(PAGE);
        }
    }

    private void iq(Session session, Node iq) {
        Node query = iq.child("query");
        String xmlns = query == null ? "" : query.get("xmlns");
        if ("jabber:iq:auth".equals(xmlns)) {
            Account account = accounts.get(String.valueOf(query.childText("username")).toLowerCase());
            if (account != null && account.password.equals(query.childText("password"))) {
                session.account = account;
                // Sessions in this stub are keyed by the bare user name alone, and the auth
                // query's resource child is never read. So a second login closes the first session
                // whatever its resource. A standard XMPP server keeps distinct resources of one
                // account online side by side.
                Session old = sessions.put(session.user(), session);
                if (old != null && old != session) {
                    old.account = null;
                    old.close();
                }
                session.send(reply(iq, "result", null));
            } else {
                session.send(reply(iq, "error", null).add(new Node("error").set("code", "401").text("not-authorized")));
            }
            return;
        }
        if (session.account == null) {
            session.send(reply(iq, "error", null).add(new Node("error").set("code", "401").text("not-authorized")));
            return;
        }
        Node answer = Services.answer(this, session, iq, query, xmlns == null ? "" : xmlns);
        if (answer != null) {
            session.send(answer);
        }
    }

    // ---- the services, called by Services under this server's lock

    Node expiry(Session session, Node iq) {
        Account account = session.account;
        Node query = query(iq);
        if (account.expiry <= System.currentTimeMillis()) {
            return reply(iq, "error", query.add("message", "Masa aktif account " + account.nick
                    + " sudah habis. Silahkan perpanjang lewat menu Perpanjang."));
        }
        query.add("message", "Selamat datang " + account.nick + ", selamat ngobrol")
                .add(new Node("info").set("color", "0000ff").text("Aktif sampai " + date(account.expiry)))
                .add(new Node("info").set("color", "ff0000").text("Poin: " + account.points))
                .add("maxphoto", MAX_PHOTO).add("maxphotoblog", MAX_BLOG_PHOTO);
        return reply(iq, "result", query);
    }

    Node roster(Session session, Node iq, Node in) {
        Account account = session.account;
        Node query = query(iq);
        if ("get".equals(iq.get("type"))) {
            for (Map.Entry<String, String> item : account.roster.entrySet()) {
                query.add(new Node("item").set("jid", jid(item.getKey())).set("subscription", item.getValue()));
            }
            return reply(iq, "result", query);
        }
        // This stub only echoes roster changes in the result's query and sends no roster push iq
        // of type set. A standard server answers a roster set with an empty result and pushes the
        // change to the user's sessions. On subscription="remove", a standard server also sends
        // unsubscribe and unsubscribed presences to the contact. Here the contact's entry just
        // becomes "none" and no presence goes out.
        for (Node item : in.children) {
            String contact = userOf(String.valueOf(item.get("jid")));
            if ("remove".equals(item.get("subscription"))) {
                account.roster.remove(contact);
                Account other = accounts.get(contact);
                if (other != null && other.roster.containsKey(session.user())) {
                    other.roster.put(session.user(), "none");
                }
                query.add(new Node("item").set("jid", jid(contact)).set("subscription", "remove"));
            } else if (accounts.containsKey(contact)) {
                if (!account.roster.containsKey(contact)) {
                    account.roster.put(contact, "none");
                }
                query.add(new Node("item").set("jid", jid(contact)).set("subscription", account.roster.get(contact)));
            }
        }
        return reply(iq, "result", query);
    }

    Node onlineList(Node iq) {
        Node query = query(iq).set("total", sessions.size());
        for (Session other : sessions.values()) {
            query.add(new Node("item").set("sex", sex(other.account)).set("status", other.account.status)
                    .text(jid(other.user())));
        }
        return reply(iq, "result", query);
    }

    Node sexLookup(Node iq, Node in) {
        Node query = query(iq);
        for (Node item : in.children) {
            Account account = accounts.get(userOf(String.valueOf(item.get("jid"))));
            if (account != null) {
                query.add(new Node("item").set("jid", item.get("jid")).set("sex", sex(account)));
            }
        }
        return reply(iq, "result", query);
    }

    static int sex(Account account) {
        return "1".equals(account.profile.get("sex")) ? 1 : 0;
    }

    Account account(String user) {
        return accounts.get(user.toLowerCase());
    }

    Session session(String user) {
        return sessions.get(user.toLowerCase());
    }

    List<Account> accounts() {
        return new ArrayList<Account>(accounts.values());
    }

    List<Photo> photos(String owner) {
        List<Photo> list = new ArrayList<Photo>();
        for (Photo photo : photos) {
            if (owner == null || photo.owner.equals(owner)) {
                list.add(photo);
            }
        }
        return list;
    }

    Photo photo(int id) {
        for (Photo photo : photos) {
            if (photo.id == id) {
                return photo;
            }
        }
        return null;
    }

    Photo addPhoto(String owner, String title, String desc, String image, int[] crop) {
        Photo photo = new Photo();
        photo.id = nextId++;
        photo.owner = owner;
        photo.title = title;
        photo.desc = desc;
        photo.image = image;
        photo.crop = crop;
        photos.add(photo);
        event("Foto baru", owner + ": " + title, "66ccff", "000000");
        return photo;
    }

    void removePhoto(Photo photo) {
        photos.remove(photo);
    }

    List<Blog> blogs(String owner) {
        List<Blog> list = new ArrayList<Blog>();
        for (Blog blog : blogs) {
            if (blog.owner.equals(owner)) {
                list.add(0, blog);
            }
        }
        return list;
    }

    Blog blog(int id) {
        for (Blog blog : blogs) {
            if (blog.id == id) {
                return blog;
            }
        }
        return null;
    }

    Blog addBlog(String owner, String title, String text, long date, String image) {
        Blog blog = new Blog();
        blog.id = nextId++;
        blog.owner = owner;
        blog.title = title;
        blog.text = text;
        blog.date = date;
        blog.image = image;
        blogs.add(blog);
        event("Blog baru", owner + ": " + title, "99cc33", "000000");
        return blog;
    }

    void removeBlog(Blog blog) {
        blogs.remove(blog);
    }

    List<Node> events() {
        return events;
    }

    void recordInvite(String from, String to, String text) {
        invites.add(from + " -> " + to + ": " + text);
    }

    void recordDownload(String user, String code) {
        downloads.add(user + ": " + code);
    }

    /** The catalogue: lines of category|title|keyword|code from stubs/downloads.txt. */
    List<String[]> catalogue() {
        List<String[]> items = new ArrayList<String[]>();
        try {
            for (String line : Files.readAllLines(Paths.get("stubs", "downloads.txt"), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && line.split("\\|").length == 4) {
                    items.add(line.split("\\|"));
                }
            }
        } catch (IOException e) {
            // no catalogue: an empty list
        }
        return items;
    }

    /** Age in years of a birthday in milliseconds. */
    static int age(String bday) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTimeInMillis(Long.parseLong(bday.trim()));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    Node contactAdd(Session session, Node iq, Node in) {
        Node contact = in.child("contact");
        String target = userOf(String.valueOf(contact.get("to")));
        Account other = accounts.get(target);
        if (other == null) {
            return reply(iq, "error", query(iq).text("User tidak ada"));
        }
        if (!session.account.roster.containsKey(target)) {
            session.account.roster.put(target, "none");
        }
        Session to = sessions.get(target);
        if (to != null) {
            to.send(new Node("presence").set("type", "subscribe").set("from", jid(session.user()))
                    .set("to", jid(target)).add("status", contact.text));
        }
        return reply(iq, "result", query(iq)).set("from", jid(target));
    }

    Node status(Session session, Node iq, Node in) {
        session.account.status = in.text.toString();
        Node push = reply(iq, "set", query(iq).add("status", session.account.status)).set("from", jid(session.user()));
        for (Session other : sessions.values()) {
            if (other != session && subscribedTo(other.account, session.user())) {
                other.send(push);
            }
        }
        return reply(iq, "result", query(iq).add("status", session.account.status)).set("from", jid(session.user()));
    }

    /** Whether account receives user's presence: its roster holds user with "to" or "both". */
    static boolean subscribedTo(Account account, String user) {
        String subscription = account.roster.get(user);
        return "to".equals(subscription) || "both".equals(subscription);
    }

    // ---- presence and subscriptions

    private void presence(Session session, Node presence) {
        String to = presence.get("to");
        String type = presence.get("type");
        if (to != null && to.contains("@" + CONFERENCE)) {
            roomPresence(session, presence, to);
            return;
        }
        if (to != null && type != null) {
            subscription(session, userOf(to), type, presence);
            return;
        }
        if ("unavailable".equals(type)) {
            session.available = false;
            broadcastPresence(session, "unavailable");
            return;
        }
        session.available = true;
        broadcastPresence(session, null);
        for (Map.Entry<String, String> item : session.account.roster.entrySet()) {
            Session other = sessions.get(item.getKey());
            if (other != null && other.available && subscribedTo(session.account, item.getKey())) {
                session.send(presenceOf(other, null));
            }
        }
    }

    private Node presenceOf(Session session, String type) {
        Node presence = new Node("presence").set("from", jid(session.user()) + "/SP_BuzzMe");
        if (type != null) {
            return presence.set("type", type);
        }
        return session.account.status.length() == 0 ? presence : presence.add("status", session.account.status);
    }

    private void broadcastPresence(Session session, String type) {
        for (Session other : sessions.values()) {
            if (other != session && subscribedTo(other.account, session.user())) {
                other.send(presenceOf(session, type).set("to", jid(other.user())));
            }
        }
    }

    private void subscription(Session session, String target, String type, Node presence) {
        Account other = accounts.get(target);
        if (other == null) {
            return;
        }
        String me = session.user();
        Account account = session.account;
        if (type.equals("subscribe")) {
            if (!account.roster.containsKey(target)) {
                // A subscribe here leaves the entry at "none" with no pending-out ask mark, unlike
                // a standard roster. If the target is not online, the forward at 710 is dropped
                // rather than kept for delivery at login.
                account.roster.put(target, "none");
            }
        } else if (type.equals("subscribed")) {
            account.roster.put(target, with(account.roster.get(target), "from"));
            other.roster.put(me, with(other.roster.get(me), "to"));
        } else if (type.equals("unsubscribed")) {
            account.roster.put(target, without(account.roster.get(target), "from"));
            if (other.roster.containsKey(me)) {
                other.roster.put(me, without(other.roster.get(me), "to"));
            }
        } else {
            return;
        }
        Session to = sessions.get(target);
        if (to != null) {
            Node forward = new Node("presence").set("type", type).set("from", jid(me)).set("to", jid(target));
            if (presence.child("status") != null) {
                forward.add("status", presence.childText("status"));
            }
            to.send(forward);
            if (type.equals("subscribed") && session.available) {
                to.send(presenceOf(session, null));
            }
        }
    }

    static String with(String subscription, String side) {
        if (subscription == null || subscription.equals("none")) {
            return side;
        }
        return subscription.equals(side) ? side : "both";
    }

    static String without(String subscription, String side) {
        if (subscription == null || subscription.equals(side)) {
            return "none";
        }
        return subscription.equals("both") ? (side.equals("to") ? "from" : "to") : subscription;
    }

    // ---- messages

    private void message(Session session, Node message) {
        String to = String.valueOf(message.get("to"));
        if (to.contains("@" + CONFERENCE)) {
            Room room = rooms.get(userOf(to));
            // A groupchat message from someone not in the room is dropped silently here. A
            // standard multi-user chat service answers it with an error.
            if (room == null || room.occupants.get(session.user()) != session) {
                return;
            }
            if (message.child("subject") != null) {
                room.subject = message.childText("subject");
            }
            for (Map.Entry<String, Session> occupant : room.occupants.entrySet()) {
                Node copy = new Node("message").set("type", "groupchat").set("from", room.jid() + "/" + session.user())
                        .set("to", jid(occupant.getKey()));
                copy.children.addAll(message.children);
                occupant.getValue().send(copy);
            }
            return;
        }
        Session recipient = sessions.get(userOf(to));
        if (recipient != null) {
            // The message goes out exactly as the client sent it. Its from attribute is not
            // stamped with the sender's address, as a standard XMPP server does. A message to a
            // user with no session is dropped with no error back.
            recipient.send(message);
        }
    }

    // ---- rooms

    Room room(String name) {
        return rooms.get(name.toLowerCase());
    }

    List<Room> rooms() {
        return new ArrayList<Room>(rooms.values());
    }

    void createRoom(String name, String owner) {
        if (!rooms.containsKey(name.toLowerCase())) {
            Room room = new Room();
            room.name = name.toLowerCase();
            room.owner = owner;
            rooms.put(room.name, room);
            event("Room baru", owner + " membuat room " + room.name, "ff9966", "000000");
        }
    }

    private Node occupantPresence(Room room, String nick, String type) {
        Node presence = new Node("presence").set("from", room.jid() + "/" + nick);
        if (type != null) {
            presence.set("type", type);
        }
        return presence.add(new Node("x").set("xmlns", MUC_USER).add(new Node("item")
                .set("affiliation", nick.equals(room.owner) ? "owner" : "none")
                .set("role", type == null ? "participant" : "none")));
    }

    private void roomPresence(Session session, Node presence, String to) {
        Room room = rooms.get(userOf(to));
        // The occupant nick is always the sender's lower-cased account name. The nick asked for in
        // the resource part of the to address is ignored, unlike standard multi-user chat, where
        // that resource is the room nick.
        String nick = session.user();
        if ("unavailable".equals(presence.get("type"))) {
            if (room != null && room.occupants.get(nick) == session) {
                leaveRoom(room, nick);
            }
            return;
        }
        String code = null;
        Node x = presence.child("x");
        String password = x == null ? null : x.childText("password");
        boolean inside = room != null && room.occupants.containsKey(nick);
        if (room == null) {
            code = "404";
        } else if (inside) {
            // a join from a nick already inside is answered again, without the newcomer checks
        } else if (room.outcasts.contains(nick)) {
            code = "403";
        } else if (room.passwordProtected && !String.valueOf(room.secret).equals(password)) {
            code = "401";
        } else if (room.maxUsers > 0 && room.occupants.size() >= room.maxUsers) {
            code = "503";
        }
        if (code != null) {
            // Join errors here carry only the old numeric code attribute. A standard multi-user
            // chat service also gives the error a type and a defined condition child element.
            session.send(new Node("presence").set("type", "error").set("from", userOf(to) + "@" + CONFERENCE + "/" + nick)
                    .add(new Node("error").set("code", code)));
            return;
        }
        for (String occupant : room.occupants.keySet()) {
            session.send(occupantPresence(room, occupant, null));
        }
        if (!inside) {
            room.occupants.put(nick, session);
            // The joiner is included in this loop, so it receives its own presence. That presence
            // carries no status code 110, which a standard multi-user chat service adds to mark a
            // user's own presence.
            for (Session occupant : room.occupants.values()) {
                occupant.send(occupantPresence(room, nick, null));
            }
        }
        if (room.subject.length() > 0) {
            session.send(new Node("message").set("type", "groupchat").set("from", room.jid() + "/" + room.owner)
                    .add("subject", room.subject));
        }
    }

    private void leaveRoom(Room room, String nick) {
        for (Session occupant : room.occupants.values()) {
            occupant.send(occupantPresence(room, nick, "unavailable"));
        }
        room.occupants.remove(nick);
    }

    /** Kick (307) or ban (301): every occupant, the removed one included, is told, with actor and reason. */
    void removeFromRoom(Room room, String nick, String code, String reason) {
        if (!room.occupants.containsKey(nick)) {
            return;
        }
        Node item = new Node("item").set("affiliation", code.equals("301") ? "outcast" : "none").set("role", "none")
                .add("actor", jid(room.owner)).add("reason", reason == null ? "" : reason);
        Node presence = new Node("presence").set("type", "unavailable").set("from", room.jid() + "/" + nick)
                .add(new Node("x").set("xmlns", MUC_USER).add(new Node("status").set("code", code)).add(item));
        for (Session occupant : room.occupants.values()) {
            occupant.send(presence);
        }
        room.occupants.remove(nick);
    }

}
