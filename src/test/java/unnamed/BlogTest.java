/*
 * The blog flow is driven end to end through the app's screens and key presses. Tests run in name
 * order and share one signed-in chat screen, built once by signIn: a second account posts twelve
 * blogs before the login. Later tests build on earlier ones: b ends back on the list that a
 * created, and c pages through the twelve posts. d feeds hand-written server replies straight into
 * the parser to cover counts and paging that the server doesn't produce.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Blogs, with sari as a plain socket client who posted twelve, and points given only by the test. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlogTest {
    /**
     * The chat screen is shared by all tests, because it is set only by the first signIn.
     */
    private static ChatManager chat;

    private static void signIn() throws Exception {
        if (chat == null) {
            App.start();
            Peer sari = new Peer("sari");
            // Twelve posts, more than one page of the list, so c can page through them.
            for (int i = 1; i <= 12; i++) {
                sari.blog("hari" + i, "cerita " + i);
            }
            chat = App.chat("dewi");
        }
    }

    private static TabState tab() {
        // The TabState of the selected tab holds the per-tab flags the tests check, such as
        // hasThumbnail.
        return chat.tabEntries[chat.tabBar.selectedIndex];
    }



    /** My Blog, New Blog, the title and text typed. */
    private static void newBlog(String title, String text) throws Exception {
        // Starting from the first tab's own list, the path to My Blog is the same whatever the
        // previous test left shown.
        App.home();
        App.tab(0);
        App.choose("My Blog");
        // The blog list must be shown before its popup offers New Blog.
        App.waitFor(() -> "blogs".equals(App.field(chat, "view")));
        App.popup("New Blog");
        // The new-blog form is the shown body: its first field takes the title, and DOWN selects
        // the text field.
        App.fill(chat.currentScreen.body, title);
        App.key(App.DOWN);
        App.fill(chat.currentScreen.body, text);
    }

    @Test
    public void a_newBlogIsListedShownAndCommented() throws Exception {
        // Only this test signs in, so b, c and d must run after it.
        signIn();
        newBlog("libur", "ke pantai");
        App.popup("OK");
        App.waitFor(() -> App.shows("blogs") && "libur".equals(App.text(0)));
        assertEquals("dewi's Blog", chat.currentScreen.getTitle());
        App.key(App.FIRE);
        App.waitFor(() -> App.shows("blog") && App.text(0).startsWith("libur|"));
        assertTrue(App.text(0).endsWith("|ke pantai|"));
        assertFalse(tab().hasThumbnail);
        // A blog of one's own with no picture offers only Comment and Delete Blog.
        assertEquals("Comment,Delete Blog,", App.commands());
        App.popup("Comment");
        App.fill(chat.currentScreen.body, "bagus");
        App.key(App.LEFT_SOFT);
        // Three children: the blog itself, the comment count label and the one comment.
        App.waitFor(() -> App.shows("blog") && chat.currentScreen.body.getChildCount() == 3);
        assertEquals("Comments: 1", ((TextLabel) chat.currentScreen.body.getComponent(1)).getText());
        assertEquals("bagus", App.text(2));
    }

    @Test
    public void b_blogPictureFromTheCameraIsShownAndDeleted() throws Exception {
        newBlog("kebun", "bunga");
        App.popup("Picture");
        // The snapshot is taken and cropped through the camera and crop screens, which then hand
        // control back to the new-blog form.
        App.cropAndNext(App.capture());
        App.waitFor(() -> App.screen() == chat && "new blog".equals(App.field(chat, "view")));
        App.popup("OK");
        App.waitFor(() -> App.shows("blogs") && "kebun".equals(App.text(0)));
        App.key(App.FIRE);
        App.waitFor(() -> App.shows("blog") && tab().hasThumbnail);
        // The blog's first label carries the picture as an icon 120 pixels wide.
        assertEquals(120, ((TextLabel) chat.currentScreen.body.getComponent(0)).icon.getWidth());
        App.popup("Delete Picture");
        App.waitFor(() -> App.shows("blog") && !tab().hasThumbnail && App.text(0).startsWith("kebun|"));
        App.popup("Delete Blog");
        App.waitFor(() -> App.shows("blogs") && "libur".equals(App.text(0)));
        // Deleting this blog leaves only the one made in a.
        assertEquals(1, chat.currentScreen.body.getChildCount());
    }

    @Test
    public void c_anotherUsersBlogPagesFromTheProfile() throws Exception {
        // Gives the signed-in account 100 points through the server before the other account's
        // blog is opened from the profile.
        App.server.addPoints("dewi", 100);
        App.profile("sari");
        App.waitFor(() -> App.showsProfile("sari"));
        App.popup("Blog");
        App.waitFor(() -> App.shows("blogs") && "sari's Blog".equals(chat.currentScreen.getTitle()));
        // Twelve posts, newest first, fill ten rows on the first page. The second page holds the
        // last two, which start with hari2.
        assertEquals(10, chat.currentScreen.body.getChildCount());
        assertEquals("hari12", App.text(0));
        App.popup("Next Page");
        App.waitFor(() -> App.shows("blogs") && chat.currentScreen.body.getChildCount() == 2);
        // The last page offers only Previous Page, and another user's list has no New Blog.
        assertEquals("Previous Page,", App.commands());
        assertEquals("hari2", App.text(0));
        App.key(App.FIRE);
        App.waitFor(() -> App.shows("blog") && App.text(0).startsWith("hari2|"));
        assertTrue(App.text(0), App.text(0).matches("hari2\\|1[45]-11-2023 \\d\\d:\\d\\d\\|cerita 2\\|"));
        // On another user's blog only Comment is offered, without Delete Blog.
        assertEquals("Comment,", App.commands());
    }

    @Test
    public void d_blogRepliesSetThePictureCountAndPageComments() throws Exception {
        App.home();
        // Page 3 of 25 posts, at ten per page, is the last page, so only Previous Page is offered.
        // total_photo sets the picture count that the next assertion reads.
        App.receive("<iq type=\"result\" id=\"401\"><query xmlns=\"tykom:iq:blog:list\"><blog username=\"DEWI\" total=\"25\" page=\"3\" total_photo=\"3\">"
                + "<item id=\"x\" tanggal=\"kemarin\" photo=\"yes\"><title>lama</title></item></blog></query></iq>");
        App.waitFor(() -> App.shows("blogs") && "lama".equals(App.text(0)));
        assertEquals(3, chat.totalPhotos);
        assertEquals("Previous Page,New Blog,", App.commands());
        App.popup("New Blog");
        // While the new-blog form is shown the popup is empty.
        assertEquals("", App.commands());
        App.home();
        // An empty list reply for another user arrives first, then a detail reply with a picture.
        // The title checked below follows the username in these replies.
        App.receive("<iq type=\"result\" id=\"401\"><query xmlns=\"tykom:iq:blog:list\"><blog username=\"ani\" total=\"0\" page=\"1\"/></query></iq>");
        App.receive("<iq type=\"result\" id=\"402\"><query xmlns=\"tykom:iq:blog:detail\"><blog username=\"ani\" id=\"9\" tanggal=\"kemarin\">"
                + "<title>pagi</title><desc>kopi</desc><image>" + Peer.picture() + "</image></blog></query></iq>");
        App.waitFor(() -> App.shows("blog") && tab().hasThumbnail && "ani's Blog".equals(chat.currentScreen.getTitle()));
        // A count of 15 is more than this one page shows, so More Comments is offered. The body
        // then has four children: the blog, the picture, the count label and the comment.
        App.receive("<iq type=\"result\" id=\"406\"><query xmlns=\"tykom:iq:comment:list\"><comment count=\"15\" page=\"1\">"
                + "<item from=\"budi\" tanggal=\"tadi\"><desc>enak</desc></item><note/></comment></query></iq>");
        App.waitFor(() -> chat.currentScreen.body.getChildCount() == 4);
        assertEquals("Comments: 15", ((TextLabel) chat.currentScreen.body.getComponent(2)).getText());
        assertEquals("enak", App.text(3));
        assertEquals("Comment,More Comments,", App.commands());
    }
}
