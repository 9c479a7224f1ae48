/*
 * Describes one message row variant: a view type number, the layout resource id, whether the
 * message was sent by the local user, and the view holder class used to show it. Values come
 * either from the four-argument constructor or from the fluent builder.
 */
package com.valsalio.imui.messages;

import com.valsalio.imui.commons.models.IMessage;

public class ViewHolderConfig {

    public int type;
    public int id;
    public boolean isSender;  // 是否（我）发出的消息
    public Class<? extends BaseMessageViewHolder<? extends IMessage>> viewHolderClass;


    /**
     * layoutResId is stored in id and isOutcoming in isSender, so getId() returns the layout
     * resource id.
     */
    public ViewHolderConfig(int type, int layoutResId, boolean isOutcoming,
                            Class<? extends BaseMessageViewHolder<? extends IMessage>> viewHolderClass) {
        this.type = type;
        this.id = layoutResId;
        this.isSender = isOutcoming;
        this.viewHolderClass = viewHolderClass;
    }

    public static ViewHolderConfigBuilder builder() {
        return new ViewHolderConfigBuilder();
    }

    public Class<? extends BaseMessageViewHolder<? extends IMessage>> getViewHolderClass() {
        return viewHolderClass;
    }

    public boolean isSender() {
        return isSender;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setViewHolderClass(Class<? extends BaseMessageViewHolder<? extends IMessage>> viewHolderClass) {
        this.viewHolderClass = viewHolderClass;
    }

    public void setSender(boolean sender) {
        isSender = sender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fluent builder; each with method sets one field and returns the same builder so calls chain.
     * Fields never set stay at 0, false or null when build() passes them to the constructor.
     */
    public static class ViewHolderConfigBuilder {
        public int type;
        public int id;
        public boolean isSender;
        public Class<? extends BaseMessageViewHolder<? extends IMessage>> viewHolderClass;

        public ViewHolderConfig build() {
            return new ViewHolderConfig(type, id, isSender, viewHolderClass);
        }

        public ViewHolderConfigBuilder withViewHolderClass(Class<? extends BaseMessageViewHolder<? extends IMessage>> viewHolderClass) {
            this.viewHolderClass = viewHolderClass;
            return this;
        }

        public ViewHolderConfigBuilder withSender(boolean isSender) {
            this.isSender = isSender;
            return this;
        }

        public ViewHolderConfigBuilder withId(int id) {
            this.id = id;
            return this;
        }

        public ViewHolderConfigBuilder withType(int type) {
            this.type = type;
            return this;
        }
    }
}
