package de.priraria.steuerscan.ui.main.overview

//ANONYMOUS -> show anonymous cards
//DISK_SPACE -> show disk space cards
//HIDDEN -> remove all cards
enum class CardViewStatus {
    ANONYMOUS,
    DISK_SPACE,
    HIDDEN
}
