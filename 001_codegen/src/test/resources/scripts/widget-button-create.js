"button " + greet(name) + " < " + library.fallback()
