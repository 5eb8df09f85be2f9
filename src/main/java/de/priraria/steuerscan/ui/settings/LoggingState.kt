package de.priraria.steuerscan.ui.settings

/**
 * States of the log feature: USER_* values are requests or prompts from the user, while the others
 * report where the log or its sending stands.
 */
enum class LoggingState {
    /**
     * State when there is no log created yet
     */
    NO_LOG,

    /**
     * State when the log has been just activated
     */
    ACTIVATED,
    /**
     * State when the log has been just deactivated
     */
    DEACTIVATED,

    /**
     * Request by the user to activate the log and to create a new log
     */
    USER_ACTIVATE_REQUEST,
    /**
     * Request by the user to deactivate the log
     */
    USER_DEACTIVATE_REQUEST,
    /**
     * Prompt shown to user, in which the user can allow or decline the log being send.
     */
    USER_SEND_REQUEST,
    /**
     * Shown when the log is currently being send.
     */
    SENDING_LOG,
    /**
     * Shown when the log has been just send.
     */
    SENDING_LOG_SUCCESS,
    /**
     * Shown when the log has failed to be send.
     */
    SENDING_LOG_ERROR,
    /**
     * Request by the user to delete the current log
     */
    USER_DELETE_REQUEST,
    /**
     * Request by the user to send a support ticket.
     */
    USER_SEND_SUPPORT_TICKET_REQUEST,

}
