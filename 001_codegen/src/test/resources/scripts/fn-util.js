// a function library: runs once in the global scope
function greet(who) { return "hello " + who; }
