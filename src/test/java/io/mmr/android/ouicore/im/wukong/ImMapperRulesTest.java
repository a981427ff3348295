/*
 * Checks the type-number mappings between the provider's MmrMessageContent, the SDK's
 * WKMessageContent and the app's Message. The first test sends content through WuKongModelMapper
 * in both directions and checks the result for an SDK type number that no provider type was mapped
 * to here. The second test converts MmrMessage objects with MmrLegacyMessageMapper, both a group
 * picture and a one-to-one location, and checks the message type, the session and the carried
 * fields.
 */
package io.mmr.android.ouicore.im.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrLegacyMessageMapper;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.im.provider.model.MmrMessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The model mappers between the SDK's contents, the provider models and the app's messages. */
@RunWith(RobolectricTestRunner.class)
public class ImMapperRulesTest {

    @Test
    public void uploadedFilesAndPicturesKeepTheirKindAndUrl() {
        MmrMessageContent file = new MmrMessageContent();
        file.type = 5;
        file.url = "http://host/files/a.pdf";
        file.fileName = "a.pdf";
        file.fileSize = 42;
        // Provider type 5 goes out as SDK type 8, and on the way back it must become 5 again with
        // its url, file name and size unchanged.
        WKMessageContent sent = WuKongModelMapper.toWuKongContent(file);
        assertEquals(8, sent.type);
        // The type is passed apart from the content; here it is the same sent.type, so the round
        // trip uses only what was sent.
        MmrMessageContent back = WuKongModelMapper.toMmrContent(sent, sent.type);
        assertEquals(5, back.type);
        assertEquals("http://host/files/a.pdf", back.url);
        assertEquals("a.pdf", back.fileName);
        assertEquals(42, back.fileSize);

        MmrMessageContent picture = new MmrMessageContent();
        picture.type = 2;
        picture.url = "http://host/files/p.png";
        // Picture type 2 survives the trip out to the SDK and back.
        assertEquals(2, WuKongModelMapper.toMmrContentType(WuKongModelMapper.toWuKongContent(picture).type));
        // SDK type 9 comes back as 1000.
        assertEquals(1000, WuKongModelMapper.toMmrContentType(9));
    }

    @Test
    public void providerMessagesBecomeTheAppsMessages() {
        MmrMessage group = new MmrMessage();
        // A channel of type 2 marks a group: the resulting Message gets session type 2 and group
        // id g1.
        group.channel = new MmrChannel("g1", 2);
        group.senderId = "8";
        group.content = new MmrMessageContent();
        group.content.type = 2;
        group.content.url = "http://host/files/p.png";
        group.contentType = 2;
        Message picture = MmrLegacyMessageMapper.toLegacyMessage(group);
        // Provider picture type 2 becomes app content type 102, and its url moves into the picture
        // element's source picture.
        assertEquals(102, picture.getContentType());
        assertEquals(2, picture.getSessionType());
        assertEquals("g1", picture.getGroupID());
        assertTrue(picture.getPictureElem().getSourcePicture().getUrl().endsWith("p.png"));

        MmrMessage location = new MmrMessage();
        location.channel = new MmrChannel("8", 1);
        location.content = new MmrMessageContent();
        location.content.type = 6;
        // The place name is carried as the content's text field.
        location.content.text = "花木市场";
        location.contentType = 6;
        // Provider location type 6 becomes app content type 109.
        assertEquals(109, MmrLegacyMessageMapper.toLegacyMessage(location).getContentType());
    }
}
