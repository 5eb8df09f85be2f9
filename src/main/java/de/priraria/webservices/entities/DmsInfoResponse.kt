package de.priraria.webservices.entities

class DmsInfoResponse {
    /**
     * Constant names are the stored values and the hidden settings' mode labels, which are
     * MembershipMode names.
     */
    enum class DmsMode {
        SERVER, LIVE, PRELIVE, TEST
    }
}
