/*
 * Part of the stand-in chat server (see ChatServer): the answers of its services to the app's iq
 * requests, by the query's namespace. Called under the server's lock.
 */
package chatserver;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import chatserver.ChatServer.Account;
import chatserver.ChatServer.Blog;
import chatserver.ChatServer.Photo;
import chatserver.ChatServer.Room;
import chatserver.ChatServer.Session;

final class Services {
    private final ChatServer server;
    private final Session session;
    private final Node iq;
    private final Node in;
    private final String me;

    private Services(ChatServer server, Session session, Node iq, Node in) {
        this.server = server;
        this.session = session;
        this.iq = iq;
        this.in = in;
        this.me = session.user();
    }

    static Node answer(ChatServer server, Session session, Node iq, Node in, String xmlns) {
        Services s = new Services(server, session, iq, in);
        switch (xmlns) {
            case "tykom:iq:expiry:info": return server.expiry(session, iq);
            case "jabber:iq:roster": return server.roster(session, iq, in);
            case "tykom:iq:online": return server.onlineList(iq);
            case "tykom:iq:sex": return server.sexLookup(iq, in);
            case "tykom:iq:contact:add": return server.contactAdd(session, iq, in);
            case "tykom:iq:contact:status": return server.status(session, iq, in);
            case "tykom:iq:room:search": return s.searchRooms();
            case "tykom:iq:room:create": return s.createRoom();
            case "http://jabber.org/protocol/muc#owner": return s.configureRoom();
            case ChatServer.MUC_ADMIN: return s.administerRoom();
            case "tykom:iq:profile:self": return s.ownProfile();
            case "tykom:iq:profile:info": return s.profile();
            case "tykom:iq:profile:update": return s.updateProfile();
            case "tykom:iq:photo:browse": return s.browsePhotos();
            case "tykom:iq:photo:view": return s.viewPhoto();
            case "tykom:iq:photo:upload": return s.uploadPhoto();
            case "tykom:iq:photo:delete":
            case "tykom:iq:photo:rating":
            case "tykom:iq:photo:edit":
            case "tykom:iq:photo:default": return s.changePhoto(xmlns);
            case "tykom:iq:blog:list": return s.listBlogs();
            case "tykom:iq:blog:detail": return s.blogDetail();
            case "tykom:iq:blog:message": return s.postBlog();
            case "tykom:iq:blog:comment": return s.commentBlog();
            case "tykom:iq:comment:list": return s.listComments();
            case "tykom:iq:blog:delete":
            case "tykom:iq:blog:delphoto": return s.changeBlog(xmlns);
            case "tykom:iq:dating:self": return s.datingCriteria();
            case "tykom:iq:dating:profile": return s.setDatingCriteria();
            case "tykom:iq:dating": return s.searchDating();
            case "tykom:iq:topuser": return s.topUsers();
            case "tykom:iq:point:info": return s.points();
            case "tykom:iq:event": return s.events();
            case "tykom:iq:newmember": return s.newMembers();
            case "tykom:iq:popular": return s.popularUsers();
            case "tykom:iq:invite": return s.invite();
            case "tykom:iq:content:list": return s.contentList();
            case "tykom:iq:content:detail": return s.contentDetail();
            case "tykom:iq:content:download": return s.download();
            default: return s.result(s.query());
        }
    }

    private Node query() {
        return ChatServer.query(iq);
    }

    private Node result(Node query) {
        return ChatServer.reply(iq, "result", query);
    }

    private Node error(String text) {
        return ChatServer.reply(iq, "error", query().text(text));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** Charges the points of a paid request; false, and nothing charged, while they are short. */
    private boolean pay() {
        if (session.account.points < ChatServer.COST) {
            return false;
        }
        session.account.points -= ChatServer.COST;
        return true;
    }

    private Node notEnoughPoints() {
        return ChatServer.reply(iq, "error", query().text("Poin kamu tidak cukup. ").add(new Node("error")
                .set("code", "402").text("Butuh " + ChatServer.COST + " poin, sisa " + session.account.points + " poin.")));
    }

    // ---- rooms

    private Room targetRoom() {
        return server.room(ChatServer.userOf(String.valueOf(iq.get("to"))));
    }

    private Node searchRooms() {
        Node query = query();
        for (Room room : server.rooms()) {
            query.add(new Node("item").set("name", room.name).set("owner", room.owner)
                    .set("pp", room.passwordProtected).set("member", room.occupants.containsKey(me))
                    .set("topic", room.subject));
        }
        return result(query);
    }

    private Node createRoom() {
        Node room = in.child("room");
        String name = room == null ? "" : ChatServer.userOf(String.valueOf(room.get("to")));
        if (name.length() == 0) {
            return error("Nama room kosong");
        }
        server.createRoom(name, me);
        return result(query());
    }

    private Node configureRoom() {
        Room room = targetRoom();
        Node form = in.child("x");
        if (room == null || !room.owner.equals(me) || form == null) {
            return error("Hanya pemilik room yang boleh");
        }
        for (Node field : form.children) {
            String value = text(field.childText("value"));
            String var = String.valueOf(field.get("var"));
            if (var.equals("muc#roomconfig_passwordprotectedroom")) {
                room.passwordProtected = value.equals("1");
            } else if (var.equals("muc#roomconfig_roomsecret")) {
                room.secret = value;
            } else if (var.equals("muc#roomconfig_maxusers")) {
                room.maxUsers = number(value);
            }
        }
        return result(query());
    }

    private Node administerRoom() {
        Room room = targetRoom();
        if (room == null || !room.owner.equals(me)) {
            return error("Hanya pemilik room yang boleh");
        }
        Node query = query();
        if ("get".equals(iq.get("type"))) {
            for (String outcast : room.outcasts) {
                query.add(new Node("item").set("jid", ChatServer.jid(outcast)).set("affiliation", "outcast"));
            }
            return result(query);
        }
        for (Node item : in.children) {
            String reason = item.childText("reason");
            if (item.get("nick") != null && "none".equals(item.get("role"))) {
                server.removeFromRoom(room, item.get("nick").toLowerCase(), "307", reason);
            } else if (item.get("jid") != null && "outcast".equals(item.get("affiliation"))) {
                String user = ChatServer.userOf(item.get("jid"));
                room.outcasts.add(user);
                server.removeFromRoom(room, user, "301", reason);
            } else if (item.get("jid") != null && "none".equals(item.get("affiliation"))) {
                room.outcasts.remove(ChatServer.userOf(item.get("jid")));
            }
        }
        return result(query);
    }

    // ---- profiles

    private String profileImage(Account account) {
        Photo photo = server.photo(account.profilePhoto);
        return photo == null ? null : photo.image;
    }

    private Node ownProfile() {
        Account account = session.account;
        Node query = query();
        for (String field : ChatServer.PROFILE) {
            query.add(field, text(account.profile.get(field)));
        }
        if (profileImage(account) != null) {
            query.add("image", profileImage(account));
        }
        return result(query);
    }

    private Node profile() {
        Account account = server.account(ChatServer.userOf(in.text.toString()));
        if (account == null) {
            return error("User " + in.text + " tidak ada");
        }
        if (!account.nick.equalsIgnoreCase(me) && !pay()) {
            return notEnoughPoints();
        }
        Map<String, String> p = account.profile;
        Node query = query().add("username", account.nick).add("name", text(p.get("name")))
                .add("hobby", text(p.get("hobby"))).add("comment", text(p.get("comment")))
                .add("bday", ChatServer.age(text(p.get("bday"))) + " tahun")
                .add("sex", ChatServer.sex(account) == 0 ? "Cowo" : "Cewe");
        for (String field : new String[]{"location", "marriage", "skin", "height", "job", "purpose", "hair", "build"}) {
            query.add(field, text(p.get(field)));
        }
        String image = profileImage(account);
        query.add(new Node("image").set("total", server.photos(account.nick.toLowerCase()).size()).text(text(image)));
        return result(query);
    }

    private Node updateProfile() {
        for (Node field : in.children) {
            for (String name : ChatServer.PROFILE) {
                if (name.equals(field.name)) {
                    session.account.profile.put(name, field.text.toString());
                }
            }
        }
        return result(query());
    }

    // ---- photos

    private Node browsePhotos() {
        Node ask = in.child("photo");
        String owner = ChatServer.userOf(String.valueOf(ask.get("to")));
        List<Photo> list = server.photos(owner);
        int page = Math.max(1, number(String.valueOf(ask.get("page"))));
        Node photos = new Node("photo").set("div", 1).set("total", list.size()).set("page", page);
        for (int i = (page - 1) * ChatServer.PAGE; i < Math.min(list.size(), page * ChatServer.PAGE); i++) {
            Photo photo = list.get(i);
            photos.add(new Node("item").add("title", photo.title)
                    .add(new Node("image").set("id", photo.id).set("rate", photo.rate()).text(photo.image)));
        }
        return result(query().add(photos)).set("from", ChatServer.jid(owner));
    }

    private Node viewPhoto() {
        Photo photo = server.photo(number(String.valueOf(in.child("image").get("id"))));
        if (photo == null) {
            return error("Foto tidak ada");
        }
        if (!photo.owner.equals(me) && !pay()) {
            return notEnoughPoints();
        }
        Node view = new Node("photo").add("title", photo.title).add("desc", photo.desc)
                .add(new Node("image").set("id", photo.id).set("rate", photo.rate()).set("div", 1).text(photo.image));
        return result(query().add(view)).set("from", ChatServer.jid(photo.owner));
    }

    private Node uploadPhoto() {
        Node image = in.child("image");
        if (image == null || image.text.length() == 0) {
            return error("Foto kosong");
        }
        if (server.photos(me).size() >= ChatServer.MAX_PHOTO) {
            return error("Foto sudah " + ChatServer.MAX_PHOTO);
        }
        int[] crop = box(image);
        server.addPhoto(me, text(in.childText("title")), text(in.childText("desc")), cropped(image.text.toString(), crop), crop);
        return result(query());
    }

    /** The crop box of an uploaded picture: x, y, w, h in the snapshot's pixels. */
    private static int[] box(Node image) {
        return new int[]{number(text(image.get("x"))), number(text(image.get("y"))), number(text(image.get("w"))),
                number(text(image.get("h")))};
    }

    /**
     * The uploaded snapshot cut to its box and scaled to 120x120, as the crop screen tells the user: JPEG in the
     * app's Base64 variant ('+' and '_', no padding).
     */
    private static String cropped(String snapshot, int[] box) {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(snapshot.replace('_', '/'))));
            BufferedImage out = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(picture, 0, 0, 120, 120, box[0], box[1], box[0] + box[2], box[1] + box[3], null);
            g.dispose();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(out, "jpg", jpeg);
            return Base64.getEncoder().withoutPadding().encodeToString(jpeg.toByteArray()).replace('/', '_');
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Node changePhoto(String xmlns) {
        Node target = in.children.isEmpty() ? new Node("none") : in.children.get(0);
        Photo photo = server.photo(number(text(target.get("id"))));
        if (photo == null) {
            return error("Foto tidak ada");
        }
        if (xmlns.endsWith(":rating")) {
            photo.rates.put(me, Math.max(0, Math.min(5, number(text(target.get("rate"))))));
            return result(query());
        }
        if (!photo.owner.equals(me)) {
            return error("Bukan foto kamu");
        }
        if (xmlns.endsWith(":delete")) {
            server.removePhoto(photo);
            if (session.account.profilePhoto == photo.id) {
                session.account.profilePhoto = 0;
            }
        } else if (xmlns.endsWith(":edit")) {
            photo.title = text(target.childText("title"));
            photo.desc = text(target.childText("desc"));
        } else {
            session.account.profilePhoto = photo.id;
        }
        return result(query());
    }

    // ---- blogs

    private Node listBlogs() {
        Node ask = in.child("blog");
        String owner = String.valueOf(ask.get("username")).toLowerCase();
        List<Blog> list = server.blogs(owner);
        int withPicture = 0;
        for (Blog blog : list) {
            withPicture += blog.image == null ? 0 : 1;
        }
        int page = Math.max(1, number(String.valueOf(ask.get("page"))));
        Node blogs = new Node("blog").set("username", owner).set("total", list.size()).set("page", page)
                .set("total_photo", withPicture);
        for (int i = (page - 1) * ChatServer.PAGE; i < Math.min(list.size(), page * ChatServer.PAGE); i++) {
            Blog blog = list.get(i);
            blogs.add(new Node("item").set("id", blog.id).set("tanggal", ChatServer.date(blog.date))
                    .set("photo", blog.image != null).add("title", blog.title));
        }
        return result(query().add(blogs));
    }

    private Node blogDetail() {
        Blog blog = server.blog(number(String.valueOf(in.child("blog").get("id"))));
        if (blog == null) {
            return error("Blog tidak ada");
        }
        Node detail = new Node("blog").set("username", blog.owner).set("id", blog.id)
                .set("tanggal", ChatServer.date(blog.date)).add("title", blog.title).add("desc", blog.text);
        if (blog.image != null) {
            detail.add("image", blog.image);
        }
        return result(query().add(detail));
    }

    private Node postBlog() {
        Node blog = in.child("blog");
        Node image = in.child("image");
        long date = System.currentTimeMillis();
        try {
            date = Long.parseLong(String.valueOf(blog.get("tanggal")).trim());
        } catch (NumberFormatException e) {
            // the server's own time
        }
        server.addBlog(me, text(blog.get("title")), blog.text.toString(), date, image == null || image.text.length() == 0 ? null
                : cropped(image.text.toString(), box(image)));
        return result(query());
    }

    private Node commentBlog() {
        Blog blog = server.blog(number(String.valueOf(in.child("blog").get("id"))));
        if (blog == null) {
            return error("Blog tidak ada");
        }
        blog.comments.add(new String[]{session.account.nick, ChatServer.date(System.currentTimeMillis()),
                in.child("blog").text.toString()});
        return result(query().add(new Node("blog").set("id", blog.id)));
    }

    private Node listComments() {
        Node ask = in.child("comment");
        Blog blog = server.blog(number(String.valueOf(ask.get("id"))));
        if (blog == null) {
            return error("Blog tidak ada");
        }
        int page = Math.max(1, number(String.valueOf(ask.get("page"))));
        Node comments = new Node("comment").set("count", blog.comments.size()).set("page", page);
        for (int i = (page - 1) * ChatServer.PAGE; i < Math.min(blog.comments.size(), page * ChatServer.PAGE); i++) {
            String[] comment = blog.comments.get(i);
            comments.add(new Node("item").set("from", comment[0]).set("tanggal", comment[1]).add("desc", comment[2]));
        }
        return result(query().add(comments));
    }

    private Node changeBlog(String xmlns) {
        Blog blog = server.blog(number(String.valueOf(in.child("blog").get("id"))));
        if (blog == null || !blog.owner.equals(me)) {
            return error("Bukan blog kamu");
        }
        if (xmlns.endsWith(":delete")) {
            server.removeBlog(blog);
        } else {
            blog.image = null;
        }
        return result(query());
    }

    // ---- dating and user lists

    private Node datingCriteria() {
        Node query = query();
        Map<String, Integer> criteria = session.account.dating;
        for (String field : ChatServer.DATING) {
            query.add(field, criteria == null || criteria.get(field) == null ? 0 : criteria.get(field));
        }
        return result(query);
    }

    private Node setDatingCriteria() {
        Map<String, Integer> criteria = new HashMap<String, Integer>();
        for (Node field : in.children) {
            String name = field.name.equals("town") ? "location" : field.name.equals("mariage") ? "marriage" : field.name;
            criteria.put(name, number(field.text.toString()));
        }
        session.account.dating = criteria;
        return result(query());
    }

    /** The age band of AgeSelector: under 14, 14-21, 22-30, 31-40, over 40. */
    private static int ageBand(int age) {
        return age < 14 ? 0 : age <= 21 ? 1 : age <= 30 ? 2 : age <= 40 ? 3 : 4;
    }

    private boolean matches(Account account, Map<String, Integer> criteria) {
        for (Map.Entry<String, Integer> criterion : criteria.entrySet()) {
            int value = criterion.getKey().equals("age") ? ageBand(ChatServer.age(text(account.profile.get("bday"))))
                    : number(text(account.profile.get(criterion.getKey())));
            if (value != criterion.getValue()) {
                return false;
            }
        }
        return true;
    }

    private Node userList(List<Account> accounts, boolean jidAsText) {
        Node query = query();
        for (Account account : accounts) {
            Node item = new Node("item").set("sex", ChatServer.sex(account)).set("status", account.status);
            String jid = ChatServer.jid(account.nick.toLowerCase());
            query.add(jidAsText ? item.text(jid) : item.set("jid", jid));
        }
        return result(query);
    }

    private Node searchDating() {
        List<Account> found = new ArrayList<Account>();
        for (Account account : server.accounts()) {
            if (account != session.account && (session.account.dating == null || matches(account, session.account.dating))) {
                found.add(account);
            }
        }
        return userList(found, true);
    }

    private Node topUsers() {
        final Map<Account, Float> score = new HashMap<Account, Float>();
        for (Account account : server.accounts()) {
            List<Photo> photos = server.photos(account.nick.toLowerCase());
            float sum = 0;
            for (Photo photo : photos) {
                sum += photo.rate();
            }
            if (!photos.isEmpty()) {
                score.put(account, sum / photos.size());
            }
        }
        List<Account> top = new ArrayList<Account>(score.keySet());
        top.sort((a, b) -> Float.compare(score.get(b), score.get(a)));
        return userList(top, true);
    }

    private Node newMembers() {
        List<Account> members = server.accounts();
        Collections.reverse(members);
        return userList(members.subList(0, Math.min(ChatServer.PAGE, members.size())), false);
    }

    private Node popularUsers() {
        final Map<Account, Integer> count = new HashMap<Account, Integer>();
        for (Account account : server.accounts()) {
            for (String contact : account.roster.keySet()) {
                Account other = server.account(contact);
                if (other != null) {
                    count.put(other, count.containsKey(other) ? count.get(other) + 1 : 1);
                }
            }
        }
        List<Account> popular = new ArrayList<Account>(count.keySet());
        popular.sort((a, b) -> count.get(b) - count.get(a));
        return userList(popular, false);
    }

    private Node points() {
        Account account = session.account;
        String expiry = account.expiry <= System.currentTimeMillis() ? "Masa aktif sudah habis"
                : "Aktif sampai " + ChatServer.date(account.expiry);
        return result(query().add(new Node("message").add("exp", expiry).add("poin", "Poin: " + account.points)));
    }

    private Node events() {
        Node query = query();
        for (Node event : server.events()) {
            query.add(event);
        }
        return result(query);
    }

    private Node invite() {
        Node invite = in.child("invite");
        String to = String.valueOf(invite.get("to"));
        if (!pay()) {
            return notEnoughPoints().set("from", to.contains("@") ? to : ChatServer.jid(to));
        }
        server.recordInvite(me, to, invite.text.toString());
        return result(query().add("message", "Undangan untuk " + ChatServer.userOf(to) + " sudah dikirim"));
    }

    // ---- downloads

    private Node contentList() {
        Set<String> categories = new LinkedHashSet<String>();
        for (String[] item : server.catalogue()) {
            categories.add(item[0]);
        }
        Node query = query();
        for (String category : categories) {
            query.add("item", category);
        }
        return result(query);
    }

    private Node contentDetail() {
        String category = text(in.childText("download"));
        Node download = new Node("download").set("title", category);
        for (String[] item : server.catalogue()) {
            if (item[0].equals(category)) {
                download.add(new Node("item").set("title", item[1]).set("sms", item[2]).text(item[3]));
            }
        }
        return result(query().add(download));
    }

    private Node download() {
        server.recordDownload(me, text(in.childText("download")));
        return result(query());
    }
}
