/*
 * Runs a local Apache FtpServer with a single writable user whose home is root, so tests can
 * inspect the files the app uploads. start must run before the app uploads. stop does nothing when
 * start was never called, because server stays null.
 */
package com.example.tablettepanneauled

import java.io.File
import java.nio.file.Files
import org.apache.ftpserver.FtpServer
import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.ftplet.Authority
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import org.apache.ftpserver.usermanager.impl.WritePermission

/**
 * Apache FtpServer on 127.0.0.1:2121 with the user of res/values/settings.xml, serving [root].
 */
class NoticeFtpServer(val root: File = Files.createTempDirectory("ftp").toFile()) {
    private var server: FtpServer? = null

    fun start(): NoticeFtpServer {
        val factory = FtpServerFactory()
        // Listens only on the loopback address, on fixed port 2121.
        factory.addListener("default", ListenerFactory().apply {
            serverAddress = "127.0.0.1"
            port = 2121
        }.createListener())
        factory.userManager.save(BaseUser().apply {
            name = "notice"
            password = "notice-pdf"
            homeDirectory = root.absolutePath
            authorities = listOf<Authority>(WritePermission())
        })
        server = factory.createServer().apply { start() }
        return this
    }

    fun stop() {
        server?.stop()
    }

    /**
     * Uploads land in the PriseDeConnaissanceNotice folder under root.
     */
    fun file(name: String) = File(root, "PriseDeConnaissanceNotice/$name")
}
