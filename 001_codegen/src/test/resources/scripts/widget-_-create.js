"any " + name + " < " + library.fallback()
