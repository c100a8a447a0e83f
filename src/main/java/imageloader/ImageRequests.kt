package imageloader

/** Another name the app's code gives its Glide request manager. */
typealias ImageRequests = app.fetch.ImageRequests
