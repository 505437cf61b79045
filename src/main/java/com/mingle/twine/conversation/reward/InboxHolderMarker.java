/*
 * Declares an empty marker type that the two flash message holders take as a constructor argument.
 */
package com.mingle.twine.conversation.reward;

public interface InboxHolderMarker {
}
