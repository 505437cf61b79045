/*
 * Holds a single read-only list declared non-null, with no other fields.
 */
package com.mingle.twine.models.response

import com.mingle.twine.models.FeedVideo

data class VideoFeedResponse(val search_result: List<FeedVideo>)
