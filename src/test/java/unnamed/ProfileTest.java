package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Profiles and photos, with sari as a plain socket client and points given only by the test. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {
    private static Peer sari;
    private static ChatManager chat;

    private static void signIn() throws Exception {
        if (chat == null) {
            App.start();
            sari = new Peer("sari");
            sari.upload("Pantai", "di Bali");
            sari.await("id=\"303\"");
            chat = App.chat("dewi");
        }
    }

    private static void home() throws Exception {
        for (int i = 0; i < 10 && chat.currentScreen != null; i++) {
            App.key(App.RIGHT_SOFT);
        }
    }

    private static String text(int index) {
        BaseComponent item = chat.currentScreen.body.getComponent(index);
        return item instanceof TopicLabel ? ((TextLabel) field(item, "value")).getText() : ((AbstractTextItem) item).getText();
    }

    private static Object field(Object owner, String name) {
        try {
            return App.field(owner, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shows(String view) throws Exception {
        return view.equals(App.field(chat, "view")) && chat.currentScreen.body.getChildCount() > 0;
    }

    /** Opens sari's profile from the online list. */
    private static void sariProfile() throws Exception {
        home();
        App.tab(2);
        home();
        InfoForm online = chat.rosterPanel.rosterList;
        App.waitFor(() -> online.getChildCount() == 2);
        for (int i = 0; i < 5 && !"sari".equals(((TitledTextBlock) online.getComponent(online.selectedIndex)).getText()); i++) {
            App.key(App.DOWN);
        }
        App.popup("Profile");
    }

    @Test
    public void a_myProfileEditsAndKeepsTheFields() throws Exception {
        signIn();
        App.tab(0);
        App.choose("My Profile");
        App.waitFor(() -> chat.currentScreen != null && chat.realNameField != null);
        App.key(App.DOWN);
        App.fill(chat.currentScreen.body, "dewiku");
        App.key(App.RIGHT_SOFT);
        assertEquals("dewik", chat.realNameField.getText());
        App.key(App.DOWN, App.DOWN, App.DOWN, App.FIRE, App.DOWN, App.FIRE);
        App.popup("OK");
        App.waitFor(() -> "dewik".equals(App.server.profile("dewi").get("name")));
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
        sariProfile();
        Screen3 notice = App.waitForScreen(Screen3.class);
        assertEquals("Poin kamu tidak cukup. Butuh 50 poin, sisa 0 poin.", ((TextLabel) notice.form.getComponent(0)).getText());
        App.key(App.LEFT_SOFT);
        App.server.addPoints("dewi", 200);
        sariProfile();
        App.waitFor(() -> chat.currentScreen == chat.profileScreen && chat.profileScreen.getTitle().equals("sari's Profile"));
        assertEquals("total photo = [1]", text(0));
        assertEquals("Cewe", text(4));
    }

    @Test
    public void c_chatAndAddToContactFromTheProfile() throws Exception {
        App.popup("Add to Contact");
        sari.await("<status>dewi ingin berteman</status>");
        App.popup("Chat");
        App.waitFor(() -> chat.tabBar.selectedIndex > 2 && chat.tabBar.getTabText(chat.tabBar.selectedIndex).equals("sari@a.chatserver.example"));
        App.tab(1);
        App.waitFor(() -> chat.currentScreen == null && ((FramedField) App.field(chat, "contactScreen")).body.getChildCount() == 1);
    }

    @Test
    public void d_photosAreListedShownAndRated() throws Exception {
        sariProfile();
        App.waitFor(() -> chat.currentScreen == chat.profileScreen);
        App.popup("Photo");
        App.waitFor(() -> shows("photos"));
        assertEquals("Pantai", text(0));
        App.key(App.FIRE);
        App.waitFor(() -> shows("photo"));
        assertEquals("Pantai", text(0));
        assertEquals("di Bali", text(1));
        App.popup("Rate");
        App.key(App.RIGHT, App.RIGHT, App.LEFT_SOFT);
        App.waitFor(() -> shows("photos")
                && "Rating: 3".equals(((RatingBar) App.field(chat.currentScreen.body.getComponent(0), "valueBox")).label.getText()));
    }
}
