/*
 * Mutable service hosts that DomainUtils overwrites after probing and that UrlConfig reads.
 */
package com.solnero.fastidphoto.domain

object DomainUrls {

    var baseUrl = ""

    var certificateUrl = "https://certificate.app.example/"

    var videoUrl = "https://videoeditor.app.example/"

    var h5Url = "https://h5.web.example/"
}
