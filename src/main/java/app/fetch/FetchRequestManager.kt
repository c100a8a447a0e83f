package app.fetch

/** Another name the app's code gives its Glide request manager. */
typealias FetchRequestManager = ImageRequests
