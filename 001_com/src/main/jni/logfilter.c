/*
 * liblogfilter: the native side of com.honeywell.logfilter.LogFilter.
 * Holds the registered tags (id = order of first registration) and the rules read from a
 * .logfilter file, one "TAG:P" a line with P one of V D I W E F S; "*:P" sets the default.
 * refresh runs on the watcher's threads and registerTag on the caller's, so one lock guards all.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>

#define MAX_TAG_COUNT 1024
#define VERBOSE 2 /* android.util.Log.VERBOSE */

struct rule {
	char *tag;
	jbyte priority;
	struct rule *next;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *tags[MAX_TAG_COUNT];
static int tagCount;
static struct rule *rules;
static jbyte defaultPriority = VERBOSE;

/* V D I W E F S are Log.VERBOSE (2) to Log.ASSERT (7), and 8 that silences the tag; 0 if none. */
static jbyte parsePriority(const char *s) {
	static const char letters[] = "VDIWEFS";
	const char *p = strchr(letters, s[0]);
	return (s[0] && !s[1] && p) ? (jbyte) (VERBOSE + (p - letters)) : 0;
}

static char *trim(char *s) {
	char *end = s + strlen(s);
	while (isspace((unsigned char) *s))
		s++;
	while (end > s && isspace((unsigned char) end[-1]))
		*--end = '\0';
	return s;
}

static void clearRules(void) {
	while (rules) {
		struct rule *next = rules->next;
		free(rules->tag);
		free(rules);
		rules = next;
	}
	defaultPriority = VERBOSE;
}

/* A later rule for the same tag wins, as it stands first in the list. */
static void parseLine(char *line) {
	char *colon = strrchr(line, ':');
	if (!colon)
		return;
	*colon = '\0';
	char *tag = trim(line);
	jbyte priority = parsePriority(trim(colon + 1));
	if (!*tag || !priority)
		return;
	if (strcmp(tag, "*") == 0) {
		defaultPriority = priority;
		return;
	}
	struct rule *r = malloc(sizeof *r);
	r->tag = strdup(tag);
	r->priority = priority;
	r->next = rules;
	rules = r;
}

static jbyte priorityOf(const char *tag) {
	for (struct rule *r = rules; r; r = r->next)
		if (strcmp(r->tag, tag) == 0)
			return r->priority;
	return defaultPriority;
}

JNIEXPORT void JNICALL Java_com_honeywell_logfilter_LogFilter_refresh_1native(JNIEnv *env, jclass cls, jstring fname) {
	const char *path = (*env)->GetStringUTFChars(env, fname, NULL);
	if (!path)
		return;
	pthread_mutex_lock(&lock);
	clearRules();
	FILE *f = fopen(path, "r");
	if (f) {
		char *line = NULL;
		size_t size = 0;
		while (getline(&line, &size, f) != -1)
			parseLine(line);
		free(line);
		fclose(f);
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, fname, path);
}

/* Returns the tag's id, its first one if it was registered before, or -1 once MAX_TAG_COUNT are. */
JNIEXPORT jint JNICALL Java_com_honeywell_logfilter_LogFilter_registerTag_1native(JNIEnv *env, jclass cls, jstring tag) {
	const char *name = (*env)->GetStringUTFChars(env, tag, NULL);
	if (!name)
		return -1;
	int id = -1;
	pthread_mutex_lock(&lock);
	for (int i = 0; i < tagCount && id < 0; i++)
		if (strcmp(tags[i], name) == 0)
			id = i;
	if (id < 0 && tagCount < MAX_TAG_COUNT) {
		tags[tagCount] = strdup(name);
		id = tagCount++;
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, tag, name);
	return id;
}

/* Writes each registered id's tag and priority, by its rule or else the default, into the arrays. */
JNIEXPORT void JNICALL Java_com_honeywell_logfilter_LogFilter_update_1native(JNIEnv *env, jclass cls, jobjectArray tagArray, jbyteArray priorities) {
	pthread_mutex_lock(&lock);
	for (int i = 0; i < tagCount; i++) {
		jstring s = (*env)->NewStringUTF(env, tags[i]);
		(*env)->SetObjectArrayElement(env, tagArray, i, s);
		(*env)->DeleteLocalRef(env, s);
		jbyte priority = priorityOf(tags[i]);
		(*env)->SetByteArrayRegion(env, priorities, i, 1, &priority);
	}
	pthread_mutex_unlock(&lock);
}
