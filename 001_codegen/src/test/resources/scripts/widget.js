"widget " + name
