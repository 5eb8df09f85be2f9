package de.priraria.testing

import replacement.backend.ReplacementServer
import java.io.File
import java.net.BindException

/**
 * The replacement server (stubs/server) for the tests, started once on the LOCAL entry's port (localServer.port,
 * 80 by default: the app fetches its login config from the host without the port). A second Robolectric sandbox
 * finds the port taken by the first one's server and uses that.
 */
object LocalServer {
    val port: Int = Integer.getInteger("localServer.port", 80)
    val server: ReplacementServer? = try {
        val data = File("target/test-server-data").apply { deleteRecursively() }
        ReplacementServer.start(port, data.toPath()).apply { analysisDelayMs = 0 }
    } catch (e: BindException) {
        null
    }
}
