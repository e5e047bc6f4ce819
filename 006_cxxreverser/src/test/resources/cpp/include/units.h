// shared units, found through the include paths
#define UNIT_EXPORT
