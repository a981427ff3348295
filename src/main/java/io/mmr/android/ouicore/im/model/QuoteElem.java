/*
 * Bean for a reply. IMUtil shows text as the preview of a type 114 message, and quoteMessage nests
 * a complete Message.
 */
package io.mmr.android.ouicore.im.model;

/**
 * A reply: its text and the message it quotes.
 */
public class QuoteElem {

    private String text;
    private Message quoteMessage;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Message getQuoteMessage() {
        return quoteMessage;
    }

    public void setQuoteMessage(Message quoteMessage) {
        this.quoteMessage = quoteMessage;
    }
}
