/* Writes an activity of a process. Parameters: activity (RapidActivity), out (BufferWriter). */
out.write("\t" + activity.getActivityType() + " " + activity.getActivityName() + " " + portsText(activity) + "\n");
