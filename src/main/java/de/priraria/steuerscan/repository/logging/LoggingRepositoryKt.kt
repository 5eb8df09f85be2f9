package de.priraria.steuerscan.repository.logging
