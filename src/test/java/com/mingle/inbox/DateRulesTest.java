package com.mingle.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.mingle.global.token.date.DateFormatter;
import com.mingle.global.token.date.IsoDateParser;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateRulesTest {

    private static final String SERVER = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";

    @Test
    public void serverTimesReadTheSameInstantWhateverTheOffsetForm() throws Exception {
        long utc = 1614852000000L; // 2021-03-04T10:00:00Z
        assertEquals(utc, DateFormatter.parseToMillis("2021-03-04T17:00:00+07:00", SERVER));
        assertEquals(utc, DateFormatter.toMillis("2021-03-04T17:00:00+0700", SERVER));
        assertEquals(utc, DateFormatter.parseToMillis("2021-03-04T10:00:00Z", SERVER));
        assertEquals(utc + 250, new IsoDateParser().parse("2021-03-04T10:00:00.250Z").getTime());
        assertEquals(0L, DateFormatter.parseToMillis("yesterday", SERVER));
        assertNull(DateFormatter.parse(null, SERVER));
    }

    @Test
    public void durationsAreMinutesAndSeconds() {
        assertEquals("01:05", DateFormatter.formatDuration(65));
        assertEquals("1:01:05", DateFormatter.formatDuration(3665));
        assertEquals(65000L, DateFormatter.parseDuration("01:05"));
        assertEquals(12000L, DateFormatter.parseDuration("12"));
        assertEquals(0L, DateFormatter.parseDuration("soon"));
        assertEquals("01:05", DateFormatter.formatDuration("1:05"));
        assertEquals("3.2", DateFormatter.formatMillisAsSeconds(3200));
    }

    @Test
    public void unreadCountsTheOthersMessagesFromTheSeenTimeOn() {
        InboxUser me = new InboxUser();
        me.setId(5);
        me.setInboxUserId(5);
        InboxUser other = new InboxUser();
        other.setId(7);
        InboxConversation conversation = new InboxConversation();
        conversation.getMessages().add(message(1, other, "2021-03-04T09:00:00+00:00"));
        conversation.getMessages().add(message(2, other, "2021-03-04T10:00:00+00:00"));
        conversation.getMessages().add(message(3, me, "2021-03-04T10:30:00+00:00"));
        conversation.getMessages().add(message(4, other, "2021-03-04T18:00:00+07:00"));
        InboxSeenTime seen = new InboxSeenTime();
        seen.setUserId(5);
        seen.setSeenAt("2021-03-04T17:00:00+07:00");
        ArrayList<InboxSeenTime> seenTimes = new ArrayList<>();
        seenTimes.add(seen);
        conversation.setSeenTimestamp(seenTimes);

        assertEquals(2, conversation.getUnreadCount(me));
    }

    private static InboxMessage message(long id, InboxUser sender, String createdAt) {
        InboxMessage message = new InboxMessage();
        message.setId(id);
        message.setUser(sender);
        message.setCreatedAt(createdAt);
        return message;
    }
}
