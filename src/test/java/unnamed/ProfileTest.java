/*
 * Runs in name order over one signed-in session held in static fields. Later tests rely on what
 * earlier ones left, such as the peer's open profile in c and d and the uploaded photo in f. The
 * first tests work through menus and keys. e checks how a crop box on a zoomed picture maps back
 * to the snapshot's pixels. The last two feed server replies straight in with App.receive to check
 * how odd values and error texts are handled. Server-side profiles, points and photos are read
 * back through App.server and reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Profiles and photos, with sari as a plain socket client and points given only by the test. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {
    /**
     * Set once by signIn; tests from c on never call signIn, so they work only after a and b have
     * run in the same JVM.
     */
    private static Peer sari;
    private static ChatManager chat;

    private static void signIn() throws Exception {
        if (chat == null) {
            App.start();
            sari = new Peer("sari");
            // The upload is awaited by its id before the app signs in, so the peer already has one
            // photo when the profile and photo list are read.
            sari.upload("Pantai", "di Bali");
            sari.await("id=\"303\"");
            chat = App.chat("dewi");
        }
    }

    @Test
    public void a_myProfileEditsAndKeepsTheFields() throws Exception {
        signIn();
        App.tab(0);
        App.choose("My Profile");
        // Both the screen and the name field must exist, because the field is filled after the
        // screen appears.
        App.waitFor(() -> chat.currentScreen != null && chat.realNameField != null);
        App.key(App.DOWN);
        App.fill(chat.currentScreen.body, "dewiku");
        App.key(App.RIGHT_SOFT);
        // The expected name is one character short of the text typed, so the field stops taking
        // input at five characters.
        assertEquals("dewik", chat.realNameField.getText());
        App.key(App.DOWN, App.DOWN, App.DOWN, App.FIRE, App.DOWN, App.FIRE);
        // Hobby: new lines past its box scroll the text, and the caret stays on its line.
        InfoForm editor = chat.currentScreen.body;
        // Moves down at most 20 times until the hobby field is selected, so the test does not
        // depend on exactly how many items sit above it.
        for (int i = 0; i < 20 && editor.getComponent(editor.selectedIndex) != chat.hobbyField; i++) {
            App.key(App.DOWN);
        }
        App.key(App.FIRE);
        for (int i = 0; i < 4; i++) {
            App.key('2', '0', '0', '0');
        }
        App.key('2', App.FIRE);
        TextField hobby = chat.hobbyField;
        int lineY = (Integer) App.field(hobby, "textTop") + (Integer) App.field(hobby, "padding")
                + (Integer) App.field(hobby, "lineIndex") * (Integer) App.field(hobby, "lineHeight");
        assertEquals(lineY, App.field(hobby, "caretY"));
        App.popup("OK");
        // The save reaches the server some time after OK, so the test polls the server's copy of
        // the profile before checking it.
        App.waitFor(() -> "dewik".equals(App.server.profile("dewi").get("name")));
        // The server stored sex as 0, which matches index 0 in the choice when the profile is
        // opened again.
        assertEquals("0", App.server.profile("dewi").get("sex"));
        App.waitFor(() -> App.screen() == chat && chat.currentScreen == null);
        App.choose("My Profile");
        App.waitFor(() -> chat.currentScreen != null && "dewik".equals(chat.realNameField.getText()));
        assertEquals(0, chat.sexChoice.getSelectedIndex());
        App.popup("Back");
        App.waitFor(() -> chat.currentScreen == null);
    }

    @Test
    public void b_anotherUsersProfileNeedsPoints() throws Exception {
        signIn();
        App.profile("sari");
        // With no points the request is refused with a notice that 50 are needed; the 200 points
        // added on the server are enough for the second try.
        assertEquals("Poin kamu tidak cukup. Butuh 50 poin, sisa 0 poin.", App.notice());
        App.server.addPoints("dewi", 200);
        App.profile("sari");
        App.waitFor(() -> App.showsProfile("sari"));
        // The count shows the one photo uploaded in signIn, and text 4 shows the peer's sex.
        assertEquals("total photo = [1]", App.text(0));
        assertEquals("Cewe", App.text(4));
    }

    @Test
    public void c_chatAndAddToContactFromTheProfile() throws Exception {
        App.popup("Add to Contact");
        // The peer receives the friend request as a presence whose status carries this text.
        sari.await("<status>dewi ingin berteman</status>");
        App.popup("Chat");
        // The wait expects a tab beyond index 2 that is selected and named by the peer's full
        // address.
        App.waitFor(() -> chat.tabBar.selectedIndex > 2 && chat.tabBar.getTabText(chat.tabBar.selectedIndex).equals("sari@a.chatserver.example"));
        App.tab(1);
        // contactScreen is read by reflection; one child means the new contact is listed there.
        App.waitFor(() -> chat.currentScreen == null && ((FramedField) App.field(chat, "contactScreen")).body.getChildCount() == 1);
    }

    @Test
    public void d_photosAreListedShownAndRated() throws Exception {
        App.profile("sari");
        // The profile is open again only once it is the current screen, and its Photo menu entry
        // is used only after that.
        App.waitFor(() -> chat.currentScreen == chat.profileScreen);
        App.popup("Photo");
        App.waitFor(() -> App.shows("photos"));
        assertEquals("Pantai", App.text(0));
        App.key(App.FIRE);
        App.waitFor(() -> App.shows("photo"));
        assertEquals("Pantai", App.text(0));
        assertEquals("di Bali", App.text(1));
        App.popup("Rate");
        // The rating is read back from the first list entry's private valueBox after the view has
        // returned to the photo list.
        App.key(App.RIGHT, App.RIGHT, App.LEFT_SOFT);
        App.waitFor(() -> App.shows("photos")
                && "Rating: 3".equals(((RatingBar) App.field(chat.currentScreen.body.getComponent(0), "valueBox")).label.getText()));
    }

    /** The photos the stand-in holds for a user, read back from its state. */
    private static java.util.List<Object> photosOf(String owner) throws Exception {
        // Keeps the server's private photos list in its own order, keeping entries whose owner
        // field equals owner; both fields are read by reflection.
        java.util.List<Object> mine = new java.util.ArrayList<Object>();
        for (Object photo : (java.util.List<?>) App.field(App.server, "photos")) {
            if (owner.equals(App.field(photo, "owner"))) {
                mine.add(photo);
            }
        }
        return mine;
    }

    /** My Photo, the camera, Capture, the crop screen: zoomed out once, then cropped in the middle. */
    private static CropCanvas snapshot() throws Exception {
        // Starts from home so that tab 0 and its menu are reached from a known state; App.capture
        // returns the crop screen after taking the picture.
        App.home();
        App.tab(0);
        App.choose("My Photo");
        App.waitFor(() -> "photos".equals(App.field(chat, "view")));
        App.popup("Upload");
        return App.capture();
    }

    @Test
    public void e_uploadSendsTheSnapshotWithTheCropBoxInItsPixelsAndShowsTheCroppedPhoto() throws Exception {
        CropCanvas edge = snapshot();
        // A box moved to the picture's right edge stays inside it when the picture shrinks.
        for (int i = 0; i < 40 && edge.cropX + edge.cropWidth + 5 <= edge.offsetX + edge.scaledWidth; i++) {
            App.key(App.RIGHT);
        }
        App.key('*');
        App.waitFor(() -> !edge.busy && edge.scaledWidth == 300);
        // After zooming out to 300, the box's right edge equals the picture's right edge, because
        // the box was pushed back inside.
        assertEquals(edge.offsetX + edge.scaledWidth, edge.cropX + edge.cropWidth);
        App.key(App.RIGHT_SOFT);
        // Right soft leaves the first crop screen, and a fresh snapshot gives a new canvas with a
        // box at its starting place.
        CropCanvas crop = snapshot();
        App.key('*');
        App.waitFor(() -> !crop.busy && crop.scaledWidth == 300);
        App.key(App.RIGHT);
        // The box's place on the 300x220 picture; the view's height follows the screen's fonts.
        int left = crop.cropX - crop.offsetX;
        int top = crop.cropY - crop.offsetY;
        App.cropAndNext(crop);
        App.waitFor(() -> App.screen() == chat && "upload photo".equals(App.field(chat, "view")));
        App.fill(chat.currentScreen.body, "kucing");
        App.key(App.DOWN);
        App.fill(chat.currentScreen.body, "lucu");
        App.key(App.LEFT_SOFT);
        App.waitFor(() -> App.shows("photos") && "kucing".equals(App.text(0)));
        Object photo = photosOf("dewi").get(0);
        // 320x240 zoomed out to 300x220: the 100x100 box is 106x109 in the snapshot's pixels.
        int[] box = {left * 320 / 300, top * 240 / 220, 106, 109};
        assertEquals(java.util.Arrays.toString(box), java.util.Arrays.toString((int[]) App.field(photo, "crop")));
        javax.microedition.lcdui.Image shown = (javax.microedition.lcdui.Image) App.field(chat.currentScreen.body.getComponent(0), "icon");
        // The shown photo is expected as a 120 by 120 icon, whatever size the crop had.
        assertEquals(120, shown.getWidth());
        assertEquals(120, shown.getHeight());
    }

    @Test
    public void f_ownPhotoIsEditedSetAsProfilePhotoAndDeleted() throws Exception {
        // Continues on the list that e left, where the new photo is first; FIRE opens it.
        App.key(App.FIRE);
        App.waitFor(() -> App.shows("photo"));
        App.popup("Edit");
        App.fill(chat.currentScreen.body, "kucingku");
        App.key(App.LEFT_SOFT);
        App.waitFor(() -> App.shows("photos") && "kucingku".equals(App.text(0)));
        App.key(App.FIRE);
        App.waitFor(() -> App.shows("photo"));
        App.popup("Set Profile Photo");
        assertEquals("Your Photo has been set as preview in profile", App.notice());
        App.popup("Delete Photo");
        // Deletion is complete only when the server holds no photo for the user, the view is back
        // on photos and the list is empty.
        App.waitFor(() -> photosOf("dewi").isEmpty() && "photos".equals(App.field(chat, "view"))
                && chat.currentScreen.body.getChildCount() == 0);
    }



    @Test
    public void g_profileRepliesKeepDefaultsAndJoinErrorTexts() throws Exception {
        App.home();
        // The reply has a sex value and birthday that are not the app's values. The form keeps
        // choice index 0 and date 0 for them, while the name and height are taken as sent.
        App.receive("<iq type=\"result\" id=\"201\"><query xmlns=\"tykom:iq:profile\"><name>Ani</name><sex>dua</sex><height>160</height>"
                + "<bday>kemarin</bday></query></iq>");
        App.waitFor(() -> chat.currentScreen != null && "Ani".equals(chat.realNameField.getText()));
        assertEquals(0, chat.sexChoice.getSelectedIndex());
        assertEquals("160", chat.heightField.getText());
        assertEquals(0L, chat.birthdayField.getMillis());
        App.home();
        // A profile reply with a username but no name opens that user's profile, with an empty
        // first line and the sex text shown as sent.
        App.receive("<iq type=\"result\" id=\"202\"><query xmlns=\"tykom:iq:profile\"><username>budi</username><sex>Cowo</sex></query></iq>");
        App.waitFor(() -> App.showsProfile("budi"));
        assertEquals("", App.text(0));
        assertEquals("Cowo", App.text(4));
        // The notice joins the query's own text with its error element, giving the text before the
        // element followed by the element's text.
        App.receive("<iq type=\"error\" id=\"202\"><query xmlns=\"tykom:iq:profile\">Maaf. <error>Poin habis</error></query></iq>");
        assertEquals("Maaf. Poin habis", App.notice());
        // A photo view error shows only its error element's text.
        App.receive("<iq type=\"error\" id=\"302\"><query xmlns=\"tykom:iq:photo:view\"><error>Foto tidak ada</error></query></iq>");
        assertEquals("Foto tidak ada", App.notice());
    }

    @Test
    public void h_photoListDrawsAPlaceholderAndPages() throws Exception {
        App.home();
        // The image element holds text that is not a picture, so the list still shows the entry
        // with a 50-pixel placeholder icon.
        App.receive("<iq type=\"result\" id=\"301\" from=\"budi@a.chatserver.example\"><query xmlns=\"tykom:iq:photo:browse\">"
                + "<photo div=\"1\" total=\"25\" page=\"2\"><item><title>Gunung</title><image id=\"7\" rate=\"4\">bukan*gambar</image></item>"
                + "</photo></query></iq>");
        App.waitFor(() -> App.shows("photos") && "Gunung".equals(App.text(0)));
        assertEquals("budi's Photo", chat.currentScreen.getTitle());
        javax.microedition.lcdui.Image icon = (javax.microedition.lcdui.Image) App.field(chat.currentScreen.body.getComponent(0), "icon");
        assertEquals(50, icon.getWidth());
        assertEquals("Rating: 4", ((RatingBar) App.field(chat.currentScreen.body.getComponent(0), "valueBox")).label.getText());
        // With page 2 given, both paging commands are listed, in this order.
        assertEquals("Next Page,Previous Page,", App.commands());
    }
}
