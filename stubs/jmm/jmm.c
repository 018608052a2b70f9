/*
	jmm.c: stand-in for the native library "jmm" of the Minet network
	stack, which can't be had here. It implements the native methods of
	MinetNative by reading events from a file instead of a running stack.

	The environment variable JMM_EVENTS names a file or a named pipe. Each
	line is one event, seven fields split by tabs: op type, data type,
	origin, source, destination (module ids, as in MinetMask), description,
	data. At the end of the input it waits and reads again, as tail -f does.
*/

#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define FIELDS 7

static FILE *our_events = NULL;
static char *our_line = NULL;
static size_t our_size = 0;

/* True when JMM_EVENTS names a readable file. */
JNIEXPORT jboolean JNICALL Java_MinetNative_minetAvailable(JNIEnv *env, jclass cls)
{
	const char *path = getenv("JMM_EVENTS");
	struct stat st;
	return path != NULL && stat(path, &st) == 0 && !S_ISDIR(st.st_mode)
		&& access(path, R_OK) == 0;
}

/* Opens the events file; a named pipe is opened without waiting for its writer. */
JNIEXPORT void JNICALL Java_MinetNative_initializeNative(JNIEnv *env, jclass cls)
{
	const char *path = getenv("JMM_EVENTS");
	int fd = path == NULL ? -1 : open(path, O_RDONLY | O_NONBLOCK);
	if (fd >= 0) {
		fcntl(fd, F_SETFL, 0);
		our_events = fdopen(fd, "r");
	}
}

/* Reads one whole line into our_line, waiting at the end of the input. */
static void read_line(void)
{
	size_t len = 0;
	int c;
	for (;;) {
		c = getc(our_events);
		if (c == EOF) {
			clearerr(our_events);
			usleep(200000);
			continue;
		}
		if (len + 1 >= our_size) {
			our_size = our_size == 0 ? 256 : our_size * 2;
			our_line = realloc(our_line, our_size);
		}
		if (c == '\n')
			break;
		our_line[len++] = (char)c;
	}
	if (len > 0 && our_line[len - 1] == '\r')
		len--;
	our_line[len] = '\0';
}

/* Parses a module id; false when the field isn't a number. */
static int parse_id(const char *field, jint *id)
{
	char *end;
	long value = strtol(field, &end, 10);
	*id = (jint)value;
	return *field != '\0' && *end == '\0';
}

/* The next event, or null for a line without the seven fields or with ids that aren't numbers. */
JNIEXPORT jobject JNICALL Java_MinetNative_nextEvent(JNIEnv *env, jclass cls)
{
	char *field[FIELDS];
	jint id[3];
	int i;
	jclass entry;
	jmethodID init;

	if (our_events == NULL) {
		usleep(200000);
		return NULL;
	}
	read_line();

	/* the data, last, keeps any further tabs */
	field[0] = our_line;
	for (i = 1; i < FIELDS; i++) {
		char *tab = strchr(field[i - 1], '\t');
		if (tab == NULL)
			return NULL;
		*tab = '\0';
		field[i] = tab + 1;
	}
	for (i = 0; i < 3; i++) {
		if (!parse_id(field[2 + i], &id[i]))
			return NULL;
	}

	entry = (*env)->FindClass(env, "MinetEventEntry");
	if (entry == NULL)
		return NULL;
	init = (*env)->GetMethodID(env, entry, "<init>",
		"(Ljava/lang/String;Ljava/lang/String;IIILjava/lang/String;Ljava/lang/String;)V");
	if (init == NULL)
		return NULL;
	return (*env)->NewObject(env, entry, init,
		(*env)->NewStringUTF(env, field[0]), (*env)->NewStringUTF(env, field[1]),
		id[0], id[1], id[2],
		(*env)->NewStringUTF(env, field[5]), (*env)->NewStringUTF(env, field[6]));
}
