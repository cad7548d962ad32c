/*
 * Stand-in for libchannel.so, the leaf engine behind com.leaf.and.aleaf.SimpleVpnService
 * (System.loadLibrary("channel"), external runLeaf/stopLeaf/isLeafRunning). A plain engine:
 * runLeaf reads the config that the service builds from the asset go.config: the TUN
 * descriptor (tun-fd) and the app's socket-protect port in [General], and the outbound that
 * "Proxy" picks in [Proxy Group] (one static outbound, or each member of a failover group in
 * turn) from [Proxy], whose server may be a name listed in [Host]. For each server address it
 * opens a socket, has the app protect it from the VPN (it sends the descriptor as 4 bytes,
 * big-endian, to the protect port and waits for one byte back) and connects it; the first that
 * connects keeps the engine running (with the TUN, which it closes on stop) and runLeaf returns 0. Otherwise it returns 1 (bad config),
 * 2 (bad tun-fd) or 3 (no server reached). stopLeaf closes the uplink. No traffic is carried.
 */
#include <jni.h>

#include <arpa/inet.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <netinet/in.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define CONNECT_TIMEOUT_MS 3000
#define MAX_ITEMS 64

static pthread_mutex_t state_lock = PTHREAD_MUTEX_INITIALIZER;
static int running = 0;
static int uplink_fd = -1;
static int tun_fd = -1; /* handed over by the service (detachFd): the engine closes it on stop */

/* Copies the value of "key = value" in [section] of conf to out; returns 0, or -1 if absent. */
static int find_value(const char *conf, const char *section, const char *key, char *out, size_t size)
{
    int in_section = 0;
    size_t key_length = strlen(key);
    for (const char *line = conf; line && *line; line = strchr(line, '\n') ? strchr(line, '\n') + 1 : NULL) {
        size_t length = strcspn(line, "\r\n");
        if (line[0] == '[') {
            in_section = length == strlen(section) + 2 && strncmp(line + 1, section, strlen(section)) == 0;
            continue;
        }
        if (!in_section || strncmp(line, key, key_length) != 0) continue;
        const char *rest = line + key_length;
        while (*rest == ' ') rest++;
        if (*rest != '=') continue;
        rest++;
        while (*rest == ' ') rest++;
        size_t value_length = length - (size_t)(rest - line);
        if (value_length >= size) value_length = size - 1;
        memcpy(out, rest, value_length);
        out[value_length] = '\0';
        return 0;
    }
    return -1;
}

/* Splits a ", "-separated value in place; returns the number of items. */
static int split(char *value, char **items)
{
    int count = 0;
    char *state = NULL;
    for (char *item = strtok_r(value, ",", &state); item && count < MAX_ITEMS; item = strtok_r(NULL, ",", &state)) {
        while (*item == ' ') item++;
        items[count++] = item;
    }
    return count;
}

/* Has the app protect sock from the VPN through its protect port; returns 0 once it answers. */
static int protect_socket(int sock, int protect_port)
{
    struct sockaddr_in app = { .sin_family = AF_INET, .sin_port = htons(protect_port) };
    app.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    for (int attempt = 0; attempt < 20; attempt++) { /* the app may still be opening its port */
        int channel = socket(AF_INET, SOCK_STREAM, 0);
        if (channel < 0) return -1;
        if (connect(channel, (struct sockaddr *)&app, sizeof app) == 0) {
            unsigned char request[4] = { sock >> 24, sock >> 16, sock >> 8, sock }, answer;
            int done = write(channel, request, 4) == 4 && read(channel, &answer, 1) == 1;
            close(channel);
            return done ? 0 : -1;
        }
        close(channel);
        usleep(100 * 1000);
    }
    return -1;
}

/* Connects a protected socket to host:port; returns it, or -1. */
static int reach(const char *host, const char *port, int protect_port)
{
    struct addrinfo hints = { .ai_socktype = SOCK_STREAM }, *found;
    if (getaddrinfo(host, port, &hints, &found) != 0) return -1;
    int sock = socket(found->ai_family, SOCK_STREAM, 0);
    int error = sock < 0 || protect_socket(sock, protect_port) != 0;
    if (!error) {
        int flags = fcntl(sock, F_GETFL);
        fcntl(sock, F_SETFL, flags | O_NONBLOCK);
        if (connect(sock, found->ai_addr, found->ai_addrlen) != 0) {
            struct pollfd wait = { .fd = sock, .events = POLLOUT };
            socklen_t size = sizeof error;
            if (errno != EINPROGRESS || poll(&wait, 1, CONNECT_TIMEOUT_MS) != 1) error = 1;
            else getsockopt(sock, SOL_SOCKET, SO_ERROR, &error, &size);
        }
        fcntl(sock, F_SETFL, flags);
    }
    freeaddrinfo(found);
    if (error && sock >= 0) close(sock);
    return error ? -1 : sock;
}

/* Tries each server of the outbound named name; returns a connected socket, or -1. */
static int reach_outbound(const char *conf, const char *name, int protect_port)
{
    char line[1024], hosts[8192], *items[MAX_ITEMS], *addresses[MAX_ITEMS];
    if (find_value(conf, "Proxy", name, line, sizeof line) != 0) return -1;
    if (split(line, items) < 3) return -1;
    int count = 1;
    addresses[0] = items[1];
    if (find_value(conf, "Host", items[1], hosts, sizeof hosts) == 0) count = split(hosts, addresses);
    for (int i = 0; i < count; i++) {
        int sock = reach(addresses[i], items[2], protect_port);
        if (sock >= 0) return sock;
    }
    return -1;
}

static int start(const char *conf)
{
    char value[1024], group[2048], *items[MAX_ITEMS], *members[MAX_ITEMS];
    if (find_value(conf, "General", "tun-fd", value, sizeof value) != 0) return 1;
    int tun = atoi(value);
    if (tun <= 0 || fcntl(tun, F_GETFD) == -1) return 2;
    if (find_value(conf, "General", "socket-protect-port", value, sizeof value) != 0) return 1;
    int protect_port = atoi(value);
    if (find_value(conf, "Proxy Group", "Proxy", value, sizeof value) != 0 || split(value, items) < 2) return 1;
    int count = 1;
    members[0] = items[1];
    if (find_value(conf, "Proxy Group", items[1], group, sizeof group) == 0) {
        /* A failover group: its members come before its options (name=value). */
        char *parts[MAX_ITEMS];
        int parts_count = split(group, parts);
        count = 0;
        for (int i = 1; i < parts_count && !strchr(parts[i], '='); i++) members[count++] = parts[i];
    }
    for (int i = 0; i < count; i++) {
        int sock = reach_outbound(conf, members[i], protect_port);
        if (sock >= 0) {
            pthread_mutex_lock(&state_lock);
            uplink_fd = sock;
            tun_fd = tun;
            running = 1;
            pthread_mutex_unlock(&state_lock);
            return 0;
        }
    }
    return 3;
}

JNIEXPORT jint JNICALL
Java_com_leaf_and_aleaf_SimpleVpnService_runLeaf(JNIEnv *env, jobject thiz, jstring conf)
{
    (void)thiz;
    if (conf == NULL) return 1;
    const char *text = (*env)->GetStringUTFChars(env, conf, NULL);
    if (text == NULL) return 1;
    pthread_mutex_lock(&state_lock);
    int busy = running;
    pthread_mutex_unlock(&state_lock);
    int result = busy ? 0 : start(text);
    (*env)->ReleaseStringUTFChars(env, conf, text);
    return result;
}

JNIEXPORT jboolean JNICALL
Java_com_leaf_and_aleaf_SimpleVpnService_stopLeaf(JNIEnv *env, jobject thiz)
{
    (void)env;
    (void)thiz;
    pthread_mutex_lock(&state_lock);
    int was_running = running;
    if (uplink_fd >= 0) close(uplink_fd);
    if (tun_fd >= 0) close(tun_fd);
    uplink_fd = -1;
    tun_fd = -1;
    running = 0;
    pthread_mutex_unlock(&state_lock);
    return was_running ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_leaf_and_aleaf_SimpleVpnService_isLeafRunning(JNIEnv *env, jobject thiz)
{
    (void)env;
    (void)thiz;
    pthread_mutex_lock(&state_lock);
    int now = running;
    pthread_mutex_unlock(&state_lock);
    return now ? JNI_TRUE : JNI_FALSE;
}
