package com.lanvefen

/**
 * Panel answer to submitFeedback: status is "success" when the report was stored.
 */
data class FeedbackResponse(
    val status: String?,
    val message: String?
)
