// runs another script with other parameters, then falls back with its own
library["invokeScript(java.lang.Object[],java.lang.String[])"](["name", "inner"], ["widget"]) + " / panel " + name + " < " + library.fallback()
